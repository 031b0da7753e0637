/*
 * Binds per-mode command handlers to calculator keypad buttons by overriding the parent binder's
 * hooks for a set of keys. Most hooks build a list of ButtonDescriptor entries, each tied to a
 * CommandMode. Each entry's ViewConverter runs an action on the input controller of the
 * KeyboardController passed at press time and returns a Boolean. The list is installed on the
 * ButtonController, and then applyLabel is called. The square and power hooks instead extend the
 * parent's binding with one extra ALPHA command, and two hooks reuse parent bindings of other
 * keys.
 */
package casio.calculator.keyboard.buttons;

import android.view.View;

import casio.calculator.keyboard.BaseKeyboardFragment;
import casio.calculator.keyboard.KeyboardController;
import casio.calculator.keyboard.binding.KeyButtonBinder;
import casio.engine.rules.converter.ViewConverter;
import casio.engine.token.variable.FunctionUtils;
import casio.expr.token.Token;
import casio.view.button.ButtonController;
import casio.view.button.ButtonDescriptor;
import casio.view.button.CommandMode;

import com.soltavik.function.Predicate;
import com.soltavik.collection.ButtonStyler;
import com.tool.calculator.casio.fx991.es.plus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Each hook that takes a ButtonController does nothing for a null button, so a layout without that
 * key is skipped rather than failing. Handlers never keep a controller of their own. They fetch it
 * through getInputController from the keyboard passed into convert on each press.
 */
public class ModeButtonCommands extends KeyButtonBinder {
    /**
     * Java requires super(fragment) to run first, so any labelProvider the parent constructor set
     * is overwritten here. Later lookups through this field then use KeyLabelProvider, whose
     * entries line up with the keys bound below.
     */
    public ModeButtonCommands(BaseKeyboardFragment fragment) {
        super(fragment);
        super.labelProvider = new KeyLabelProvider(fragment);
    }

    /**
     * Builds three commands. NORMAL inserts a token, while SHIFT and ALPHA each call one
     * controller action, and all three return false. The whole list is passed to setCommands in
     * one call, not added piece by piece.
     */
    @Override
    protected void bindLogNKey(ButtonController button) {
        if (button != null) {
            ArrayList<ButtonDescriptor> commands = new ArrayList<>();
            commands.add(new ButtonDescriptor(CommandMode.NORMAL,
                    new ViewConverter<Boolean, KeyboardController>() {
                        @Override
                        public Boolean convert(KeyboardController mKeyboard, View button) {
                            // insertTokens takes an array, so the single token is wrapped in a
                            // one-element array. functionToken() is called again on every press,
                            // not once at bind time.
                            getInputController(mKeyboard).insertTokens(new Token[]{FunctionUtils.functionToken()});
                            return false;
                        }
                    }));
            commands.add(new ButtonDescriptor(CommandMode.SHIFT,
                    new ViewConverter<Boolean, KeyboardController>() {
                        @Override
                        public Boolean convert(KeyboardController keyboard, View button) {
                            getInputController(keyboard).redrawKeys();
                            return false;
                        }
                    }));
            commands.add(new ButtonDescriptor(CommandMode.ALPHA,
                    new ViewConverter<Boolean, KeyboardController>() {
                        @Override
                        public Boolean convert(KeyboardController keyboard, View button) {
                            getInputController(keyboard).invalidateLayout();
                            return false;
                        }
                    }));
            button.setCommands(commands);
            applyLabel(button);
        }
    }

    /**
     * Calls the parent's bindCalcKey directly, which skips this class's override further down. The
     * key therefore gets the parent's calc commands, just as KeyLabelProvider gives
     * btn_defined_integrate the parent's calc label.
     */
    @Override
    protected void bindDefinedIntegrateKey(ButtonController button) {
        super.bindCalcKey(button);
    }

    /**
     * Calling the parent's version directly means this does not route through the override above.
     * Routing through it would end in the calc binding instead. KeyLabelProvider mirrors this by
     * giving btn_reciprocal the parent's defined-integrate label.
     */
    @Override
    protected void bindReciprocalKey(ButtonController button) {
        // same binding as the parent's defined-integrate key
        super.bindDefinedIntegrateKey(button);
    }

    /**
     * Only a NORMAL command is bound, so no other mode has a handler in this list. The press
     * result is whatever onKeySwipe returns.
     */
    @Override
    protected void bindCalcKey(ButtonController button) {
        if (button != null) {
            ArrayList<ButtonDescriptor> commands = new ArrayList<>();
            commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController keyboard, View button) {
                    // Here button is the View passed to convert at press time. It shadows the
                    // ButtonController parameter of the enclosing method, and it is that View that
                    // reaches onKeySwipe.
                    return getInputController(keyboard).onKeySwipe(button);
                }
            }));
            button.setCommands(commands);
            applyLabel(button);
        }
    }

    /**
     * Receives the keyboard root view instead of a button. The parent binds btn_square first, so
     * its commands are in place. The button is then looked up and given one extra ALPHA command,
     * and its label is reapplied.
     */
    @Override
    protected void bindSquareKey(View keyboard) {
        super.bindSquareKey(keyboard);
        // findViewById returns null when the id is absent, which skips the extra command. If the
        // view exists but is not a ButtonController, the cast throws ClassCastException.
        ButtonController btnSquare = (ButtonController) keyboard.findViewById(R.id.btn_square);

        if (btnSquare != null) {
            List<ButtonDescriptor> descriptors = btnSquare.getCommands();
            new ButtonStyler<ButtonDescriptor>(descriptors)
                    .filter(new Predicate<ButtonDescriptor>() {
                        @Override
                        public boolean test(ButtonDescriptor buttonDescriptor) {
                            return buttonDescriptor.getMode().equals(CommandMode.ALPHA);
                        }
                    });
            // This runs only after super.bindSquareKey has bound the key. The ALPHA command is
            // therefore added to the parent's set rather than to an unbound button. It calls
            // commitKeys and returns false.
            btnSquare.addCommands(new ButtonDescriptor(CommandMode.ALPHA,
                    new ViewConverter<Boolean, KeyboardController>() {
                        @Override
                        public Boolean convert(KeyboardController keyboard, View button) {
                            getInputController(keyboard).commitKeys();
                            return false;
                        }
                    }));
            applyLabel(btnSquare);
        }
    }

    /**
     * Binds two modes, NORMAL and SHIFT, and KeyLabelProvider likewise gives btn_log10 a
     * two-resource label. No ALPHA or STORE command is added here.
     */
    @Override
    protected void bindLog10Key(ButtonController button) {
        if (button != null) {
            ArrayList<ButtonDescriptor> commands = new ArrayList<>();
            commands.add(new ButtonDescriptor(CommandMode.NORMAL,
                    new ViewConverter<Boolean, KeyboardController>() {
                        @Override
                        public Boolean convert(KeyboardController keyboard, View button) {
                            // NORMAL returns the controller's isHapticOn result as its Boolean,
                            // while SHIFT returns false after starting the animation.
                            return getInputController(keyboard).isHapticOn();
                        }
                    }));
            commands.add(new ButtonDescriptor(CommandMode.SHIFT,
                    new ViewConverter<Boolean, KeyboardController>() {
                        @Override
                        public Boolean convert(KeyboardController keyboard, View button) {
                            getInputController(keyboard).startAnimation();
                            return false;
                        }
                    }));
            button.setCommands(commands);
            applyLabel(button);
        }
    }

    /**
     * Same pattern as bindSquareKey. The parent binds btn_power first, then one ALPHA command that
     * calls rollbackKeys is added, and the label is reapplied.
     */
    @Override
    protected void bindPowerKey(View keyboard) {
        super.bindPowerKey(keyboard);
        // The lookup is scoped to the keyboard view passed in. A null result skips both the added
        // command and the label refresh, leaving only the parent's binding.
        ButtonController btnPower = (ButtonController) keyboard.findViewById(R.id.btn_power);
        if (btnPower != null) {
            List<ButtonDescriptor> descriptors = btnPower.getCommands();
            new ButtonStyler<ButtonDescriptor>(descriptors)
                    .filter(new Predicate<ButtonDescriptor>() {
                        @Override
                        public boolean test(ButtonDescriptor buttonDescriptor) {
                            return buttonDescriptor.getMode().equals(CommandMode.ALPHA);
                        }
                    });
            btnPower.addCommands(new ButtonDescriptor(CommandMode.ALPHA,
                    new ViewConverter<Boolean, KeyboardController>() {
                        @Override
                        public Boolean convert(KeyboardController keyboard, View button) {
                            getInputController(keyboard).rollbackKeys();
                            return false;
                        }
                    }));
            applyLabel(btnPower);
        }
    }

    /**
     * Binds four modes including STORE. NORMAL calls refreshDisplay and SHIFT calls isVibrateOn,
     * both returning false. ALPHA and STORE have identical bodies that return canUndo.
     */
    @Override
    protected void bindNegKey(ButtonController button) {
        if (button != null) {
            ArrayList<ButtonDescriptor> commands = new ArrayList<>();
            commands.add(new ButtonDescriptor(CommandMode.NORMAL,
                    new ViewConverter<Boolean, KeyboardController>() {
                        @Override
                        public Boolean convert(KeyboardController keyboard, View button) {
                            getInputController(keyboard).refreshDisplay();
                            return false;
                        }
                    }));
            commands.add(new ButtonDescriptor(CommandMode.SHIFT,
                    new ViewConverter<Boolean, KeyboardController>() {
                        @Override
                        public Boolean convert(KeyboardController keyboard, View button) {
                            getInputController(keyboard).isVibrateOn();
                            return false;
                        }
                    }));
            commands.add(new ButtonDescriptor(CommandMode.ALPHA,
                    new ViewConverter<Boolean, KeyboardController>() {
                        @Override
                        public Boolean convert(KeyboardController keyboard, View button) {
                            // This result is returned as the handler's Boolean, and the STORE
                            // handler below returns the same call.
                            return getInputController(keyboard).canUndo();
                        }
                    }));
            commands.add(new ButtonDescriptor(CommandMode.STORE,
                    new ViewConverter<Boolean, KeyboardController>() {
                        @Override
                        public Boolean convert(KeyboardController keyboard, View button) {
                            return getInputController(keyboard).canUndo();
                        }
                    }));
            button.setCommands(commands);
            applyLabel(button);
        }
    }

    /**
     * Binds four modes. NORMAL returns isExpanded, and SHIFT returns false after its call. ALPHA
     * and STORE share one body that returns hasSelection.
     */
    @Override
    protected void bindHypKey(ButtonController button) {
        if (button != null) {
            ArrayList<ButtonDescriptor> commands = new ArrayList<>();
            commands.add(new ButtonDescriptor(CommandMode.NORMAL,
                    new ViewConverter<Boolean, KeyboardController>() {
                        @Override
                        public Boolean convert(KeyboardController keyboard, View button) {
                            return getInputController(keyboard).isExpanded();
                        }
                    }));
            commands.add(new ButtonDescriptor(CommandMode.SHIFT,
                    new ViewConverter<Boolean, KeyboardController>() {
                        @Override
                        public Boolean convert(KeyboardController keyboard, View button) {
                            getInputController(keyboard).isHistoryVisible();
                            return false;
                        }
                    }));
            commands.add(new ButtonDescriptor(CommandMode.ALPHA,
                    new ViewConverter<Boolean, KeyboardController>() {
                        @Override
                        public Boolean convert(KeyboardController keyboard, View button) {
                            return getInputController(keyboard).hasSelection();
                        }
                    }));
            commands.add(new ButtonDescriptor(CommandMode.STORE,
                    new ViewConverter<Boolean, KeyboardController>() {
                        @Override
                        public Boolean convert(KeyboardController keyboard, View button) {
                            return getInputController(keyboard).hasSelection();
                        }
                    }));
            button.setCommands(commands);
            applyLabel(button);
        }
    }

    /**
     * Binds three modes, with no STORE entry, unlike the neg, hyp and parenthesis keys. SHIFT
     * returns isRecording and ALPHA returns isSolving.
     */
    @Override
    protected void bindRclKey(ButtonController button) {
        if (button != null) {
            ArrayList<ButtonDescriptor> commands = new ArrayList<>();
            commands.add(new ButtonDescriptor(CommandMode.NORMAL,
                    new ViewConverter<Boolean, KeyboardController>() {
                        @Override
                        public Boolean convert(KeyboardController keyboard, View button) {
                            getInputController(keyboard).reset();
                            // This is the only handler in the class that returns the literal true.
                            // It does so after calling reset.
                            return true;
                        }
                    }));
            commands.add(new ButtonDescriptor(CommandMode.SHIFT,
                    new ViewConverter<Boolean, KeyboardController>() {
                        @Override
                        public Boolean convert(KeyboardController keyboard, View button) {
                            return getInputController(keyboard).isRecording();
                        }
                    }));
            commands.add(new ButtonDescriptor(CommandMode.ALPHA,
                    new ViewConverter<Boolean, KeyboardController>() {
                        @Override
                        public Boolean convert(KeyboardController keyboard, View button) {
                            return getInputController(keyboard).isSolving();
                        }
                    }));
            button.setCommands(commands);
            applyLabel(button);
        }
    }

    /**
     * Binds three modes. NORMAL returns isAlphaMode, while SHIFT calls showAllKeys and ALPHA calls
     * isMoving, both returning false. No STORE entry is added.
     */
    @Override
    protected void bindEngKey(ButtonController button) {
        if (button != null) {
            ArrayList<ButtonDescriptor> commands = new ArrayList<>();
            commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController keyboard, View button) {
                    return getInputController(keyboard).isAlphaMode();
                }
            }));
            commands.add(new ButtonDescriptor(CommandMode.SHIFT,
                    new ViewConverter<Boolean, KeyboardController>() {
                        @Override
                        public Boolean convert(final KeyboardController keyboard, View button) {
                            getInputController(keyboard).showAllKeys();
                            return false;
                        }
                    }));
            commands.add(new ButtonDescriptor(CommandMode.ALPHA, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController keyboard, View button) {
                    getInputController(keyboard).isMoving();
                    return false;
                }
            }));

            button.setCommands(commands);
            applyLabel(button);
        }
    }

    /**
     * Binds four modes, and all of them return false. NORMAL calls detachKeyboard and SHIFT calls
     * insertAbsolute. ALPHA and STORE share one body that calls isTabletLayout.
     */
    @Override
    protected void bindOpenParenthesesKey(ButtonController button) {
        if (button != null) {
            ArrayList<ButtonDescriptor> commands = new ArrayList<>();
            commands.add(new ButtonDescriptor(CommandMode.NORMAL,
                    new ViewConverter<Boolean, KeyboardController>() {
                        @Override
                        public Boolean convert(KeyboardController keyboard, View button) {
                            getInputController(keyboard).detachKeyboard();
                            return false;
                        }
                    }));
            commands.add(new ButtonDescriptor(CommandMode.SHIFT,
                    new ViewConverter<Boolean, KeyboardController>() {
                        @Override
                        public Boolean convert(KeyboardController keyboard, View button) {
                            getInputController(keyboard).insertAbsolute();
                            return false;
                        }
                    }));
            commands.add(new ButtonDescriptor(CommandMode.ALPHA,
                    new ViewConverter<Boolean, KeyboardController>() {
                        @Override
                        public Boolean convert(KeyboardController keyboard, View button) {
                            getInputController(keyboard).isTabletLayout();
                            return false;
                        }
                    }));
            commands.add(new ButtonDescriptor(CommandMode.STORE,
                    new ViewConverter<Boolean, KeyboardController>() {
                        @Override
                        public Boolean convert(KeyboardController keyboard, View button) {
                            getInputController(keyboard).isTabletLayout();
                            return false;
                        }
                    }));
            button.setCommands(commands);
            applyLabel(button);
        }
    }

    /**
     * Mirrors the open-parenthesis binding. NORMAL calls attachKeyboard where that key calls
     * detachKeyboard, and SHIFT shows a popup. ALPHA and STORE again share one body, and all four
     * handlers return false.
     */
    @Override
    protected void bindClosedParenthesesKey(ButtonController button) {
        if (button != null) {
            ArrayList<ButtonDescriptor> commands = new ArrayList<>();
            commands.add(new ButtonDescriptor(CommandMode.NORMAL,
                    new ViewConverter<Boolean, KeyboardController>() {
                        @Override
                        public Boolean convert(KeyboardController keyboard, View button) {
                            getInputController(keyboard).attachKeyboard();
                            return false;
                        }
                    }));
            commands.add(new ButtonDescriptor(CommandMode.SHIFT,
                    new ViewConverter<Boolean, KeyboardController>() {
                        @Override
                        public Boolean convert(KeyboardController keyboard, View button) {
                            getInputController(keyboard).showPopup();
                            return false;
                        }
                    }));
            commands.add(new ButtonDescriptor(CommandMode.ALPHA,
                    new ViewConverter<Boolean, KeyboardController>() {
                        @Override
                        public Boolean convert(KeyboardController keyboard, View button) {
                            getInputController(keyboard).isAccessibilityOn();
                            return false;
                        }
                    }));
            commands.add(new ButtonDescriptor(CommandMode.STORE,
                    new ViewConverter<Boolean, KeyboardController>() {
                        @Override
                        public Boolean convert(KeyboardController keyboard, View button) {
                            getInputController(keyboard).isAccessibilityOn();
                            return false;
                        }
                    }));
            button.setCommands(commands);
            applyLabel(button);
        }
    }

    /**
     * Descriptors are added here in the order NORMAL, ALPHA, STORE, SHIFT, unlike the other hooks.
     * NORMAL returns isKeyPressed and SHIFT returns isKeyRepeat. ALPHA and STORE share one body
     * and return false.
     */
    @Override
    protected void bindSToDKey(ButtonController button) {
        if (button != null) {
            ArrayList<ButtonDescriptor> commands = new ArrayList<>();
            commands.add(new ButtonDescriptor(CommandMode.NORMAL,
                    new ViewConverter<Boolean, KeyboardController>() {
                        @Override
                        public Boolean convert(KeyboardController keyboard, View button) {
                            return getInputController(keyboard).isKeyPressed();
                        }
                    }));
            commands.add(new ButtonDescriptor(CommandMode.ALPHA, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController keyboard, View button) {
                    getInputController(keyboard).isSplitKeyboard();
                    return false;
                }
            }));
            commands.add(new ButtonDescriptor(CommandMode.STORE,
                    new ViewConverter<Boolean, KeyboardController>() {
                        @Override
                        public Boolean convert(KeyboardController keyboard, View button) {
                            getInputController(keyboard).isSplitKeyboard();
                            return false;
                        }
                    }));
            commands.add(new ButtonDescriptor(CommandMode.SHIFT,
                    new ViewConverter<Boolean, KeyboardController>() {
                        @Override
                        public Boolean convert(KeyboardController keyboard, View button) {
                            return getInputController(keyboard).isKeyRepeat();
                        }
                    }));
            button.setCommands(commands);
            applyLabel(button);
        }
        // This second binding sits outside the null check above, so it runs even when the S-to-D
        // button is null. The view is looked up through getActivity() instead of the keyboard. A
        // null result skips it, but a view that is not a ButtonController makes the cast throw.
        ButtonController btnSwitchNumberType = (ButtonController)
                getActivity().findViewById(R.id.txt_output_type);

        if (btnSwitchNumberType != null) {
            ArrayList<ButtonDescriptor> commands = new ArrayList<>();
            // The single NORMAL command has the same body as the S-to-D key's NORMAL command, so
            // both return isKeyPressed.
            commands.add(new ButtonDescriptor(CommandMode.NORMAL,
                    new ViewConverter<Boolean, KeyboardController>() {
                        @Override
                        public Boolean convert(KeyboardController keyboard, View button) {
                            return getInputController(keyboard).isKeyPressed();
                        }
                    }));

            btnSwitchNumberType.setCommands(commands);
            applyLabel(btnSwitchNumberType);
        }
    }

    /**
     * Binds three modes, with no STORE entry. NORMAL inserts the answer, SHIFT calls
     * isKeyContextOn and ALPHA calls onBackspace. All three return false.
     */
    @Override
    protected void bindAnsKey(ButtonController button) {
        if (button != null) {
            ArrayList<ButtonDescriptor> commands = new ArrayList<>();
            commands.add(new ButtonDescriptor(CommandMode.NORMAL,
                    new ViewConverter<Boolean, KeyboardController>() {
                        @Override
                        public Boolean convert(KeyboardController keyboard, View button) {
                            getInputController(keyboard).insertAnswer();
                            return false;
                        }
                    }));
            commands.add(new ButtonDescriptor(CommandMode.SHIFT,
                    new ViewConverter<Boolean, KeyboardController>() {
                        @Override
                        public Boolean convert(KeyboardController keyboard, View button) {
                            getInputController(keyboard).isKeyContextOn();
                            return false;
                        }
                    }));
            commands.add(new ButtonDescriptor(CommandMode.ALPHA,
                    new ViewConverter<Boolean, KeyboardController>() {
                        @Override
                        public Boolean convert(KeyboardController keyboard, View button) {
                            getInputController(keyboard).onBackspace();
                            return false;
                        }
                    }));
            button.setCommands(commands);
            applyLabel(button);
        }
    }
}
