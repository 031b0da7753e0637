/*
 * Binds two complex-number buttons, btn_conjugate and btn_gamma, inside a given view. convert
 * forwards to bindComplexKeys. That method gives btn_conjugate three string bindings built by the
 * fragment kept in the base class, and gives btn_gamma three handlers that act on the
 * KeyboardController they receive. Found buttons are registered with that fragment, and absent
 * ones are skipped.
 */
package casio.calculator.keybinding;

import android.view.View;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.InvalidMarkException;

import casio.calculator.keyboard.BaseKeyboardFragment;
import casio.calculator.keyboard.KeyboardController;
import casio.functions.FunctionFactory;
import casio.engine.rules.converter.ViewConverter;
import casio.view.button.ButtonController;
import casio.view.button.ButtonDescriptor;
import casio.view.button.CommandMode;

public class ComplexKeyBinder extends KeyBinderBase implements ViewConverter
{
    protected UnsupportedEncodingException layoutError;

    public ComplexKeyBinder(BaseKeyboardFragment keyboardFragment)
    {
        super(keyboardFragment);
    }

    /**
     * Returns its argument unchanged, so controllerOf(c).insertRound() acts exactly like
     * c.insertRound().
     */
    private KeyboardController controllerOf(KeyboardController controller)
    {
        return controller;
    }

    private StringBuffer buildText()
    {
        return null;
    }

    private ObjectOutputStream openStream()
    {
        return null;
    }

    @Override
    public Object convert(Object thiz, View view)
    {
        return bindComplexKeys(thiz, view);
    }

    /**
     * keyboardFragment is not read. A null overView returns false before any lookup, and the
     * normal path ends with false too.
     */
    public Boolean bindComplexKeys(Object keyboardFragment, View overView)
    {
        if (overView == null)
            return false;
        ButtonController btn = (ButtonController) overView.findViewById(R.id.btn_conjugate);
        if (btn != null) {
            // NORMAL, SHIFT and ALPHA each get one string binding: Conjugate, Re and Im, all with
            // the flag false.
            btn.addCommands(handler.createStringBinding(CommandMode.NORMAL, "Conjugate", false));
            btn.addCommands(handler.createStringBinding(CommandMode.SHIFT, "Re", false));
            btn.addCommands(handler.createStringBinding(CommandMode.ALPHA, "Im", false));
            // This button goes through bindButton, so unlike btn_gamma below it skips the
            // ViewAlphaHelper.updateAlpha step that setupButton runs.
            bindButton(btn);
        }

        btn = (ButtonController) overView.findViewById(R.id.btn_gamma);
        if (btn != null) {
            btn.addCommands(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController keyboardFragment, View view) {
                    // Each call builds a fresh plain function token named Gamma and inserts it.
                    keyboardFragment.insertToken(FunctionFactory.createPlain("Gamma"));
                    return false;
                }
            }));
            btn.addCommands(new ButtonDescriptor(CommandMode.ALPHA, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController keyboardFragment, View view) {
                    // ALPHA and SHIFT pass through controllerOf, which changes nothing, and then
                    // call insertRound and insertPrime.
                    controllerOf(keyboardFragment).insertRound();
                    return false;
                }
            }));
            btn.addCommands(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController keyboardFragment, View view) {
                    controllerOf(keyboardFragment).insertPrime();
                    return false;
                }
            }));
            setupButton(btn);
        }

        return false;
    }

    public InvalidMarkException buildOutput()
    {
        return null;
    }

    protected Long getValue()
    {
        return null;
    }
}
