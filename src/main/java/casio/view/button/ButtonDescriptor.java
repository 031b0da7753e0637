/*
 * Immutable pairing of a CommandMode with a ViewConverter action that turns a KeyboardController
 * into a Boolean. ButtonControllerImpl selects descriptors by mode and runs their action.
 */
package casio.view.button;

import casio.calculator.keyboard.KeyboardController;
import casio.engine.rules.converter.ViewConverter;

public class ButtonDescriptor {
    private final CommandMode mMode;
    private final ViewConverter<Boolean, KeyboardController> mAction;

    public ButtonDescriptor(CommandMode mode, ViewConverter<Boolean, KeyboardController> action) {
        mMode = mode;
        mAction = action;
    }

    public ViewConverter<Boolean, KeyboardController> getAction() {
        return mAction;
    }

    public CommandMode getMode() {
        return mMode;
    }

    /**
     * Shows both fields, with the action rendered by its own toString.
     */
    @Override
    public String toString() {
        return "ButtonDescriptor{" +
                "mMode=" + mMode +
                ", mAction=" + mAction +
                '}';
    }
}
