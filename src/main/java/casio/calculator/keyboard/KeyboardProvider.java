package casio.calculator.keyboard;

import casio.calculator.keyboard.handler.ButtonClickListener;
import casio.calculator.mode.Mode;

/**
 * Supplies the click handler and the layout resources for a keyboard fragment.
 */
interface KeyboardProvider {
    /**
     * Create the click listener that handles the keyboard of the given fragment.
     *
     * @param mode - the current calculator mode.
     * @return click listener.
     */
    ButtonClickListener createKeyboard(BaseKeyboardFragment fragment, Mode mode);

    /**
     * Resource id of the layout for the current keyboard style.
     */
    int getLayoutId();

    /**
     * Resource id of the keyboard layout picked from the current theme.
     */
    int getKeyboardId();
}
