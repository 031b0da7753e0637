/*
 * Keyboard handler that gives the inherited simple handler its own label provider and action
 * mapper, and attaches an extra command to the btn_s_to_d button when that button is clicked. The
 * constructor installs KeyLabelProvider and ExtraKeyActions. onButtonClick intercepts that one id
 * and passes every other id to the parent.
 */
package casio.calculator.keyboard.action;

import android.view.View;

import casio.calculator.keyboard.BaseKeyboardFragment;
import casio.calculator.keyboard.KeyboardController;
import casio.calculator.keyboard.simple.SimpleKeyboardHandler;
import casio.engine.rules.converter.ViewConverter;
import casio.unitconvert.ConversionPair;
import casio.view.button.ButtonController;
import casio.view.button.ButtonDescriptor;
import casio.view.button.CommandMode;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.File;

public class ActionKeyHandler extends SimpleKeyboardHandler {
    protected AbstractMethodError fallbackError;
    private CharSequence pendingText;
    private IllegalThreadStateException lastFault;
    public InternalError pendingError;

    /**
     * Assigns the inherited labelProvider and actionMapper once the parent constructor has
     * returned, so lookups for the six extra button ids go to this package's classes.
     */
    public ActionKeyHandler(final BaseKeyboardFragment baseKeyboardFragment) {
        super(baseKeyboardFragment);
        this.labelProvider = new KeyLabelProvider(baseKeyboardFragment.getContext());
        this.actionMapper = new ExtraKeyActions(baseKeyboardFragment);
    }

    @Override
    public void onButtonClick(final View view, final int buttonId) {
        switch (buttonId) {
            case R.id.btn_s_to_d:
                // findViewById can return null when the clicked view holds no child with this id;
                // bindMainKeyboardKey then returns early without touching anything.
                bindMainKeyboardKey((ButtonController) view.findViewById(buttonId));
                break;
            default:
                super.onButtonClick(view, buttonId);
        }
    }

    private void bindMainKeyboardKey(final ButtonController buttonController) {
        if (buttonController == null) {
            return;
        }
        // Runs on every click of this button, so addCommands receives a new descriptor each time.
        // The converter returns the controller's convert() result when the controller is a
        // ConversionPair, and false for any other controller.
        buttonController.addCommands(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(final KeyboardController view, final View buttonView) {
                return (view instanceof ConversionPair) ? ((ConversionPair) view).convert() : false;
            }
        }));
        applyLabel(buttonController);
    }
    private File cacheDirectory() {
        return null;
    }
    public Short pendingShort() {
        return null;
    }
    public NegativeArraySizeException inactiveError() {
        return null;
    }
    public Error arithmeticError() {
        return null;
    }
}
