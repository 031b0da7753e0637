package casio.calculator.programmer;

import casio.calculator.keyboard.KeyboardController;

/**
 * Adds the recall action to the keyboard callbacks.
 */
interface ProgrammerView extends KeyboardController {
    /**
     * Inserts a left-shift operator.
     */
    boolean onRecall();
}
