package casio.calculator.programmer;

import casio.calculator.keyboard.KeyboardController;

/**
 * Adds the left-shift action of the S-D key to the keyboard callbacks.
 */
interface ProgrammerView extends KeyboardController {
    /**
     * Inserts a left-shift operator.
     */
    boolean isKeyPressed();
}
