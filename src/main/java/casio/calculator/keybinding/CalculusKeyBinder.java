/*
 * Attaches press handlers to six calculus buttons found inside a given view, and registers each
 * found button with the fragment passed to the constructor. convert is the entry point and
 * forwards straight to bindCalculusKeys. That method looks up each button by resource id, adds one
 * ButtonDescriptor per command mode, then calls setupButton so the alpha is refreshed before the
 * button goes to that fragment. Buttons missing from the view are skipped one by one, so a layout
 * may hold any subset of them. Each handler acts on the KeyboardController passed to its own
 * convert, not on the fragment kept by the base class.
 */
package casio.calculator.keybinding;

import android.view.View;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.FilterOutputStream;

import casio.calculator.keyboard.BaseKeyboardFragment;
import casio.calculator.keyboard.KeyboardController;
import casio.functions.FunctionFactory;
import casio.engine.rules.converter.ViewConverter;
import casio.view.button.ButtonController;
import casio.view.button.ButtonDescriptor;
import casio.view.button.CommandMode;

public class CalculusKeyBinder extends KeyBinderBase implements ViewConverter
{
    private FilterOutputStream filter;
    private StringBuilder textBuffer;

    public StringBuilder builder;
    protected Double numericValue;

    public CalculusKeyBinder(BaseKeyboardFragment keyboardFragment)
    {
        super(keyboardFragment);
    }

    private IncompatibleClassChangeError getChangeError()
    {
        return null;
    }

    private IllegalAccessException getAccessError()
    {
        return null;
    }

    private Double readValue()
    {
        return null;
    }

    /**
     * Both arguments are forwarded unchanged, and the Boolean from bindCalculusKeys becomes the
     * Object result.
     */
    @Override
    public Object convert(Object o, View keyboard)
    {
        return bindCalculusKeys(o, keyboard);
    }

    /**
     * The keyboardFragment argument is never read, because registration goes through the inherited
     * handler. Both return paths give false, including a null overView, so the result cannot tell
     * a bound view from a missing one.
     */
    public Boolean bindCalculusKeys(Object keyboardFragment, View overView)
    {
        // A null view ends binding before any lookup, so no button is registered.
        if (overView == null)
            return false;
        // The findViewById result is cast to ButtonController, so a view of another type under
        // this id would throw ClassCastException here.
        ButtonController btn = (ButtonController) overView.findViewById(R.id.btn_undefined_integral);
        if (btn != null) {
            // The NORMAL handler calls scrollLeft on the controller it receives and reports false.
            btn.addCommands(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController keyboardFragment, View keyboard) {
                    keyboardFragment.scrollLeft();
                    return false;
                }
            }));
            // setupButton is called after the commands are added, so the button reaches the
            // fragment already carrying them.
            setupButton(btn);
        }
        btn = (ButtonController) overView.findViewById(R.id.btn_symbolic_derivative);
        if (btn != null) {
            // This button has two layers: NORMAL calls playClick and SHIFT calls playError, and
            // both report false.
            btn.addCommands(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController keyboardFragment, View keyboard) {
                    keyboardFragment.playClick();
                    return false;
                }
            }));
            btn.addCommands(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController keyboardFragment, View keyboard) {
                    keyboardFragment.playError();
                    return false;
                }
            }));
            setupButton(btn);
        }
        btn = (ButtonController) overView.findViewById(R.id.btn_factor_expr);
        if (btn != null) {
            // NORMAL returns the controller's isDarkTheme value instead of a fixed false, so its
            // result depends on controller state at the moment of the call.
            btn.addCommands(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController keyboardFragment, View keyboard) {
                    return keyboardFragment.isDarkTheme();
                }
            }));
            // SHIFT calls insertDivisors on the controller and reports false.
            btn.addCommands(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController keyboardFragment, View keyboard) {
                    keyboardFragment.insertDivisors();
                    return false;
                }
            }));
            setupButton(btn);
        }
        btn = (ButtonController) overView.findViewById(R.id.btn_expand_expr);
        if (btn != null) {
            // NORMAL passes isLargeFont through as its result.
            btn.addCommands(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController keyboardFragment, View keyboard) {
                    return keyboardFragment.isLargeFont();
                }
            }));
            btn.addCommands(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController keyboardFragment, View keyboard) {
                    // expandAllFunction is called inside the handler, so each press builds a new
                    // token before insertToken.
                    keyboardFragment.insertToken(FunctionFactory.expandAllFunction());
                    return false;
                }
            }));
            setupButton(btn);
        }
        btn = (ButtonController) overView.findViewById(R.id.btn_simplify_expr);
        if (btn != null) {
            // This binder gives the button only a NORMAL command, which returns isHighContrast; it
            // adds no SHIFT or ALPHA command.
            btn.addCommands(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController keyboardFragment, View keyboard) {
                    return keyboardFragment.isHighContrast();
                }
            }));
            setupButton(btn);
        }
        btn = (ButtonController) overView.findViewById(R.id.btn_graph);
        if (btn != null) {
            // Same single-layer pattern, this time returning isTableMode.
            btn.addCommands(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController keyboardFragment, View keyboard) {
                    return keyboardFragment.isTableMode();
                }
            }));
            setupButton(btn);
        }
        // Reached with false even when none of the six ids is present in the view.
        return false;
    }

    public Runnable buildOutput()
    {
        return null;
    }
}
