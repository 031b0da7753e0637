/*
 * Binds eight menu buttons in a given view, each with a single NORMAL command, and registers them
 * with the fragment passed to the constructor. All of them go through bindButton, so none gets the
 * alpha update that setupButton applies. convert forwards to bindMathMenu. Three handlers return
 * the result of a show...Menu call on the controller they receive; the other five call an onKey...
 * method and return false. Buttons missing from the layout are skipped.
 */
package casio.calculator.keybinding;

import android.view.View;

import com.tool.calculator.casio.fx991.es.plus.R;

import casio.calculator.keyboard.BaseKeyboardFragment;
import casio.calculator.keyboard.KeyboardController;
import casio.engine.rules.converter.ViewConverter;
import casio.view.button.ButtonController;
import casio.view.button.ButtonDescriptor;
import casio.view.button.CommandMode;

public class MathMenuKeyBinder extends KeyBinderBase implements ViewConverter
{
    public MathMenuKeyBinder(BaseKeyboardFragment keyboardFragment)
    {
        super(keyboardFragment);
    }

    @Override
    public Object convert(Object o, View keyboard)
    {
        return bindMathMenu(o, keyboard);
    }

    /**
     * keyboardFragment is unused. The result is false for a null overView and after binding.
     */
    public Boolean bindMathMenu(Object keyboardFragment, View overView)
    {
        if (overView == null)
            return false;
        ButtonController btn = (ButtonController) overView.findViewById(R.id.btn_linear_algebra_functions);
        if (btn != null)
        {
            // Each handler passes on the view it receives, which need not be overView. Here the
            // handler's result is whatever showLinearAlgebraMenu reports.
            btn.addCommands(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController keyboardFragment, View fragmentView) {
                    return keyboardFragment.showLinearAlgebraMenu(fragmentView);
                }
            }));
            // bindButton registers the button directly and skips the ViewAlphaHelper.updateAlpha
            // call that setupButton makes first.
            bindButton(btn);
        }
        btn = (ButtonController) overView.findViewById(R.id.btn_number_theory_functions);
        if (btn != null)
        {
            // Same pattern: the handler returns the result of showNumberTheoryMenu.
            btn.addCommands(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController keyboardFragment, View fragmentView) {
                    return keyboardFragment.showNumberTheoryMenu(fragmentView);
                }
            }));
            bindButton(btn);
        }
        btn = (ButtonController) overView.findViewById(R.id.btn_other_functions);
        if (btn != null)
        {
            // Calls onKeyConfirm with the handler's view and always reports false.
            btn.addCommands(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController keyboardFragment, View fragmentView) {
                    keyboardFragment.onKeyConfirm(fragmentView);
                    return false;
                }
            }));
            bindButton(btn);
        }
        btn = (ButtonController) overView.findViewById(R.id.btn_boolean_functions);
        if (btn != null)
        {
            // The result of showBooleanMenu is passed back as the handler result.
            btn.addCommands(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController keyboardFragment, View fragmentView) {
                    return keyboardFragment.showBooleanMenu(fragmentView);
                }
            }));
            bindButton(btn);
        }
        btn = (ButtonController) overView.findViewById(R.id.btn_combinatorics_functions);
        if (btn != null)
        {
            // Calls onKeyContext and then reports false.
            btn.addCommands(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController keyboardFragment, View fragmentView) {
                    keyboardFragment.onKeyContext(fragmentView);
                    return false;
                }
            }));
            bindButton(btn);
        }
        btn = (ButtonController) overView.findViewById(R.id.btn_common_functions);
        if (btn != null)
        {
            // Calls onKeyCancel and then reports false.
            btn.addCommands(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController keyboardFragment, View fragmentView) {
                    keyboardFragment.onKeyCancel(fragmentView);
                    return false;
                }
            }));
            bindButton(btn);
        }
        btn = (ButtonController) overView.findViewById(R.id.btn_algebra_functions);
        if (btn != null)
        {
            // Calls onKeyScroll and then reports false.
            btn.addCommands(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController keyboardFragment, View fragmentView) {
                    keyboardFragment.onKeyScroll(fragmentView);
                    return false;
                }
            }));
            bindButton(btn);
        }
        btn = (ButtonController) overView.findViewById(R.id.btn_statistics_functions);
        if (btn != null)
        {
            // Calls onKeyMenu and then reports false.
            btn.addCommands(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController keyboardFragment, View fragmentView) {
                    keyboardFragment.onKeyMenu(fragmentView);
                    return false;
                }
            }));
            bindButton(btn);
        }
        // Returns false even when no id matched.
        return false;
    }

    public IllegalStateException buildOutput()
    {
        return null;
    }

    protected Class getType()
    {
        return null;
    }
}
