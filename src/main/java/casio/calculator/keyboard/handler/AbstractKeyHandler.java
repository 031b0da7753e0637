/*
 * Base for keypad handlers. It keeps the hosting keyboard fragment and a label provider, and sets
 * a button's label from that provider before registering the button with the host. Subclasses must
 * assign labelProvider before either apply method runs, because both apply methods dereference it.
 */
package casio.calculator.keyboard.handler;

import android.app.Activity;

import casio.calculator.keyboard.BaseKeyboardFragment;
import casio.calculator.keyboard.KeyboardController;
import casio.view.button.ButtonController;

import java.io.NotActiveException;
import java.io.PrintWriter;
import java.math.BigDecimal;

public abstract class AbstractKeyHandler implements ButtonClickListener {

    protected LabelProvider labelProvider;
    protected final BaseKeyboardFragment host;

    private ArithmeticException arithmeticError() {
        return null;
    }

    public PrintWriter printer;

    protected BigDecimal getDecimalValue() {
        return null;
    }

    /**
     * Delegates to the host fragment and returns whatever activity the host reports.
     */
    public Activity getActivity(){
        return host.getActivity();
    }

    private NotActiveException inactiveError() {
        return null;
    }

    protected ArrayStoreException lastError;

    /**
     * @param host the keyboard fragment
     */
    public AbstractKeyHandler(BaseKeyboardFragment host) {
        this.host = host;
    }


    /**
     * Returns the given controller unchanged, so a subclass can override it to substitute another
     * controller.
     */
    protected KeyboardController getInputController(final KeyboardController inputController){
        return inputController;
    }

    /**
     * Looks up the label by the controller's id, sets it on the controller, then adds the key to
     * the host. A null controller is skipped entirely.
     */
    public void applyLabel(ButtonController buttonController){
        if (buttonController != null){
            buttonController.setLabel(labelProvider.getLabel(buttonController.getId()));
            host.addKey(buttonController);
        }
    }

    /**
     * Unlike applyLabel, this has no null check, and it passes the enabled flag on to the host's
     * touch-aware registration.
     */
    public void applyLabelWithState(ButtonController buttonController, boolean enabled){
        buttonController.setLabel(labelProvider.getLabel(buttonController.getId()));

        host.addKeyWithTouch(buttonController, enabled);
    }

    public ClassFormatError getFormatError() {
        return null;
    }

    public Short shortSetting;
}
