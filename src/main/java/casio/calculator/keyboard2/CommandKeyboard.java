/*
 * Binds programmer-mode actions to a fixed set of calculator keys. Each bind method builds a list
 * of ButtonDescriptor entries, one per CommandMode, and each entry's ViewConverter casts the
 * incoming KeyboardController to ProgrammerPresenter and calls one of its methods. Methods given a
 * root View look the key up by id, and methods given a ButtonController use it directly. In both
 * cases a missing button is skipped; otherwise the commands are installed and applyLabel is
 * called. Keys one to four set the bit width to 8, 16, 32 and 64 bits under SHIFT, and the OR, XOR
 * and AND keys pair each operator with its negation.
 */
package casio.calculator.keyboard2;

import android.view.View;

import casio.calculator.keyboard.BaseKeyboardFragment;
import casio.calculator.keyboard.KeyboardController;
import casio.calculator.keyboard.binding.KeyButtonBinder;
import casio.calculator.programmer.ProgrammerPresenter;
import casio.engine.rules.base.ExpressionEvaluator;
import casio.engine.rules.converter.ViewConverter;
import casio.view.button.ButtonController;
import casio.view.button.ButtonDescriptor;
import casio.view.button.CommandMode;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.math.BigInteger;
import java.util.ArrayList;

/**
 * Only the keys overridden here get programmer behaviour; any bind method not overridden keeps the
 * KeyButtonBinder implementation.
 */
public class CommandKeyboard extends KeyButtonBinder
{

    protected Number value;
    private BigInteger bigValue;

    public CommandKeyboard( BaseKeyboardFragment context )
    {
        // labelProvider is assigned only after super(context) returns, so code run by the
        // superclass constructor does not yet see KeyDefinitions.
        super(context);
        // key labels for the programmer layout
        labelProvider = new KeyDefinitions();
    }

    /**
     * Returns the same object it receives, now typed as ProgrammerPresenter, so the caller and
     * every key action below share one presenter.
     */
    @Override
    public KeyboardController getInputController( KeyboardController presenter )
    {
        return getProgrammer(presenter);
    }

    /**
     * NORMAL collapses the keyboard, SHIFT resets it and ALPHA calls isCursorAtStart without using
     * its result; all three report false to the button.
     */
    @Override
    protected void bindSqrtKey( View root )
    {
        ArrayList<ButtonDescriptor> listeners = new ArrayList<>();
        listeners.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>()
        {
            @Override
            public Boolean convert( KeyboardController presenter, View v )
            {
                getProgrammer(presenter).collapseKeyboard();
                return false;
            }
        }));
        listeners.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>()
        {
            @Override
            public Boolean convert( KeyboardController presenter, View v )
            {
                getProgrammer(presenter).resetKeyboard();
                return false;
            }
        }));
        listeners.add(new ButtonDescriptor(CommandMode.ALPHA, new ViewConverter<Boolean, KeyboardController>()
        {
            @Override
            public Boolean convert( KeyboardController presenter, View v )
            {
                getProgrammer(presenter).isCursorAtStart();
                return false;
            }
        }));

        // findViewById returns null when root holds no btn_sqrt, and the key is then left unbound.
        // The cast assumes any view with that id is a ButtonController.
        ButtonController buttonController = (ButtonController) root.findViewById(R.id.btn_sqrt);
        if(buttonController != null) {
            buttonController.setCommands(listeners);
            applyLabel(buttonController);
        }
    }

    /**
     * Every converter in this class goes through this unchecked cast. If a key fires with a
     * KeyboardController that is not a ProgrammerPresenter, it throws ClassCastException at press
     * time rather than when the key is bound.
     */
    public ProgrammerPresenter getProgrammer( KeyboardController presenter )
    {
        return (ProgrammerPresenter) presenter;
    }

    /**
     * NORMAL calls isKeyHeld and reports false, while SHIFT selects 8-bit width and passes
     * setBitSize's result back. Keys two, three and four repeat this NORMAL/SHIFT shape with 16,
     * 32 and 64 bits.
     */
    @Override
    protected void bindOneKey( View root )
    {
        ArrayList<ButtonDescriptor> listeners = new ArrayList<>();
        listeners.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>()
        {
            @Override
            public Boolean convert( KeyboardController presenter, View v )
            {
                getProgrammer(presenter).isKeyHeld();
                return false;
            }
        }));
        listeners.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>()
        {
            @Override
            public Boolean convert( KeyboardController presenter, View v )
            {
                return getProgrammer(presenter).setBitSize(ExpressionEvaluator.BitWidth.BIT_8);
            }
        }));

        ButtonController buttonController = (ButtonController) root.findViewById(R.id.btn_one);
        if(buttonController != null) {
            buttonController.setCommands(listeners);
            applyLabel(buttonController);
        }
    }

    /**
     * Only a NORMAL descriptor is registered, so the list holds no SHIFT or ALPHA entry for this
     * key. NORMAL applies NOT and returns the presenter's result.
     */
    @Override
    protected void bindLogNKey( ButtonController buttonController )
    {
        // The button arrives already resolved and may be null; in that case nothing is registered
        // or labelled.
        if(buttonController != null) {
            ArrayList<ButtonDescriptor> listeners = new ArrayList<>();
            listeners.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>()
            {
                @Override
                public Boolean convert( KeyboardController presenter, View v )
                {
                    return getProgrammer(presenter).onNot();
                }
            }));

            buttonController.setCommands(listeners);
            applyLabel(buttonController);
        }
    }

    /**
     * NORMAL clears key focus and reports false; SHIFT selects 16-bit width and returns
     * setBitSize's result.
     */
    @Override
    protected void bindTwoKey( View root )
    {
        ArrayList<ButtonDescriptor> listeners = new ArrayList<>();
        listeners.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>()
        {
            @Override
            public Boolean convert( KeyboardController presenter, View v )
            {
                getProgrammer(presenter).clearKeyFocus();
                return false;
            }
        }));
        listeners.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>()
        {
            @Override
            public Boolean convert( KeyboardController presenter, View v )
            {
                return getProgrammer(presenter).setBitSize(ExpressionEvaluator.BitWidth.BIT_16);
            }
        }));

        ButtonController buttonController = (ButtonController) root.findViewById(R.id.btn_two);
        if(buttonController != null) {
            buttonController.setCommands(listeners);
            applyLabel(buttonController);
        }
    }

    @Override
    protected void bindDefinedIntegrateKey( ButtonController buttonController )
    {
        if(buttonController != null) {
            ArrayList<ButtonDescriptor> listeners = new ArrayList<>();
            listeners.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>()
            {
                @Override
                public Boolean convert( KeyboardController presenter, View v )
                {
                    // NORMAL inserts OR and SHIFT inserts NOR. Only the OR result is passed back to
                    // the button.
                    return getProgrammer(presenter).onOr();
                }
            }));
            listeners.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>()
            {
                @Override
                public Boolean convert( KeyboardController presenter, View v )
                {
                    getProgrammer(presenter).onNor();
                    return false;
                }
            }));

            buttonController.setCommands(listeners);
            applyLabel(buttonController);
        }
    }

    protected InstantiationException inactiveError()
    {
        return null;
    }

    /**
     * NORMAL calls flashKeys and reports false; SHIFT selects 32-bit width and returns
     * setBitSize's result.
     */
    @Override
    protected void bindThreeKey( View root )
    {
        ArrayList<ButtonDescriptor> listeners = new ArrayList<>();
        listeners.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>()
        {
            @Override
            public Boolean convert( KeyboardController presenter, View v )
            {
                getProgrammer(presenter).flashKeys();
                return false;
            }
        }));
        listeners.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>()
        {
            @Override
            public Boolean convert( KeyboardController presenter, View v )
            {
                return getProgrammer(presenter).setBitSize(ExpressionEvaluator.BitWidth.BIT_32);
            }
        }));

        ButtonController buttonController = (ButtonController) root.findViewById(R.id.btn_three);
        if(buttonController != null) {
            buttonController.setCommands(listeners);
            applyLabel(buttonController);
        }
    }

    @Override
    protected void bindReciprocalKey( ButtonController buttonController )
    {
        if(buttonController != null) {
            ArrayList<ButtonDescriptor> listeners = new ArrayList<>();
            listeners.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>()
            {
                @Override
                public Boolean convert( KeyboardController presenter, View v )
                {
                    // NORMAL inserts XOR and reports the presenter's result. SHIFT inserts XNOR and
                    // always reports false.
                    return getProgrammer(presenter).onXor();
                }
            }));
            listeners.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>()
            {
                @Override
                public Boolean convert( KeyboardController presenter, View v )
                {
                    getProgrammer(presenter).onXnor();
                    return false;
                }
            }));

            buttonController.setCommands(listeners);
            applyLabel(buttonController);
        }
    }

    protected Character arithmeticError()
    {
        return null;
    }


    /**
     * NORMAL dismisses the keys and reports false. SHIFT selects 64-bit width, which matches the
     * "64bit" second caption that KeyDefinitions gives btn_four.
     */
    @Override
    protected void bindFourKey( View root )
    {
        ArrayList<ButtonDescriptor> listeners = new ArrayList<>();
        listeners.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>()
            {
                @Override
                public Boolean convert( KeyboardController presenter, View v )
                {
                    getProgrammer(presenter).dismissKeys();
                    return false;
                }
            }));
        listeners.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>()
            {
                @Override
                public Boolean convert( KeyboardController presenter, View v )
                {
                    return getProgrammer(presenter).setBitSize(ExpressionEvaluator.BitWidth.BIT_64);
                }
            }));

        ButtonController buttonController = (ButtonController) root.findViewById(R.id.btn_four);
        if(buttonController != null) {
            buttonController.setCommands(listeners);
            applyLabel(buttonController);
        }
    }

    @Override
    protected void bindCalcKey( ButtonController buttonController )
    {
        if(buttonController != null) {
            ArrayList<ButtonDescriptor> listeners = new ArrayList<>();
            listeners.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>()
            {
                @Override
                public Boolean convert( KeyboardController presenter, View v )
                {
                    // NORMAL inserts AND and SHIFT inserts NAND, matching the reciprocal key's
                    // NORMAL/SHIFT pairing of an operator and its negation.
                    return getProgrammer(presenter).onAnd();
                }
            }));
            // As with NOR and XNOR, the NAND call's outcome is dropped and the button always
            // receives false.
            listeners.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>()
            {
                @Override
                public Boolean convert( KeyboardController presenter, View v )
                {
                    getProgrammer(presenter).onNand();
                    return false;
                }
            }));

            buttonController.setCommands(listeners);
            applyLabel(buttonController);
        }
    }

    private Runnable createPlaceholderTask()
    {
        return null;
    }

}
