/*
 * Wires up the calculator keypad. For each key id it receives, it builds ButtonDescriptor entries
 * that pair a CommandMode (NORMAL, SHIFT, ALPHA or STORE) with a ViewConverter callback, installs
 * them on the matching ButtonController, and then applies the key's label through the inherited
 * applyLabel or applyLabelWithState helpers. onButtonClick is the single entry point: it switches
 * on the id and hands control to one bind method per key or key group. Some bind methods look the
 * view up under the given root view, and others look it up in the activity. Each callback receives
 * a KeyboardController and the pressed view, forwards to the object from
 * getInputController(value), to the inherited host, or to the calculator context, and returns a
 * Boolean. The label provider built in the constructor is read only for the two shift buttons, and
 * ids with no case are ignored.
 */
package casio.calculator.keyboard.binding;

import android.view.View;

import casio.calculator.CalculatorHost;
import casio.calculator.ViewModeHandler;
import casio.calculator.keyboard.BaseKeyboardFragment;
import casio.calculator.keyboard.KeyboardController;
import casio.calculator.keyboard.handler.AbstractKeyHandler;
import casio.engine.rules.converter.ViewConverter;
import casio.e.async.Job;
import casio.view.button.ButtonController;
import casio.view.button.ButtonDescriptor;
import casio.view.button.CommandMode;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.calcbutton.CalcAutofitTextButton;

import java.util.ArrayList;

/**
 * Holds no state of its own apart from the inherited labelProvider it assigns. Each bind method
 * can run again for the same view. Keys bound with setCommands are then handed a freshly built
 * list, while the arrow keys, btn_nine, txt_angle_mode and txt_mode are passed new descriptors
 * through addCommands once more.
 */
public class KeyButtonBinder extends AbstractKeyHandler {

    /**
     * Calls the AbstractKeyHandler constructor with the fragment first, then stores a
     * KeyboardLabelProvider for that same fragment in the inherited labelProvider field.
     * bindShiftKey reads that field, so it has to be assigned before the first onButtonClick call.
     */
    public KeyButtonBinder(BaseKeyboardFragment keyboardFragment) {
        super(keyboardFragment);
        labelProvider = new KeyboardLabelProvider(keyboardFragment);
    }

    /**
     * Sends one key id to its bind method. Some keys get their ButtonController here through
     * rootView.findViewById(buttonId) and a cast. A view that exists but is not a ButtonController
     * makes that cast throw ClassCastException, and a missing view arrives as null, which most of
     * those bind methods check for. The other keys receive the root view and look themselves up by
     * a fixed id. For example, R.id.btn_rcl is resolved here, while R.id.btn_sqrt is resolved
     * inside bindSqrtKey.
     */
    @Override
    public void onButtonClick(View rootView, int buttonId) {
        switch (buttonId) {
            case R.id.btn_zero:
            bindZeroKey(rootView); break;

            // Both keyboard-switch ids share one handler, and each is resolved from its own id, so
            // only the button that was clicked gets its label applied.
            case R.id.btn_main_keyboard:
            case R.id.btn_secondary_keyboard:
            bindMainKeyboardKey((ButtonController) rootView.findViewById(buttonId)); break;

            case R.id.btn_equals:
            bindEqualsKey(rootView); break;

            case R.id.btn_modes:
            bindModesKeys(rootView); break;

            case R.id.btn_shift:
            bindShiftKey(rootView); break;

            case R.id.btn_alpha:
            bindAlphaKey(rootView); break;

            case R.id.btn_add:
            bindAddKey(rootView); break;

            // Any one of the four arrow ids rebinds all four arrows. For example, R.id.btn_up also
            // makes bindArrowKeys look up and bind btn_left, btn_right and btn_down.
            case R.id.btn_down:
            case R.id.btn_up:
            case R.id.btn_left:
            case R.id.btn_right:
            bindArrowKeys(rootView); break;

            case R.id.btn_decimal_separator:
            bindDecimalKey(rootView); break;

            case R.id.btn_exp:
            bindExpKey(rootView); break;

            // This id is matched against the incoming value, but bindAngleModeText looks the view
            // up in the activity rather than in rootView.
            case R.id.txt_angle_mode:
            bindAngleModeText(rootView); break;

            case R.id.btn_one:
            bindOneKey(rootView); break;

            case R.id.btn_two:
            bindTwoKey(rootView); break;

            case R.id.btn_three:
            bindThreeKey(rootView); break;

            case R.id.btn_four:
            bindFourKey(rootView); break;

            case R.id.btn_five:
            bindFiveKey(rootView); break;

            case R.id.btn_six:
            bindSixKey(rootView); break;

            case R.id.btn_seven:
            bindSevenKey(rootView); break;

            case R.id.btn_eight:
            bindEightKey(rootView); break;

            case R.id.btn_nine:
            bindNineKey(rootView); break;

            case R.id.btn_subtract:
            bindSubtractKey(rootView); break;

            case R.id.btn_clear:
            bindClearKey(rootView); break;

            // The resource id is spelled btn_divied, and bindDivideKey looks up the same spelling,
            // so the case label and the lookup must stay in step if the resource is renamed.
            case R.id.btn_divied:
            bindDivideKey(rootView); break;

            case R.id.btn_multiply:
            bindMultiplyKey(rootView); break;

            case R.id.btn_rcl:
            bindRclKey((ButtonController) rootView.findViewById(buttonId)); break;

            case R.id.btn_frac:
            bindFracKey(rootView); break;

            case R.id.btn_m_plus:
            bindMPlusKey(rootView);break;

            case R.id.btn_power:
            bindPowerKey(rootView); break;

            case R.id.btn_neg:
            bindNegKey((ButtonController) rootView.findViewById(buttonId)); break;

            case R.id.btn_degree:
            bindDegreeKey(rootView); break;

            case R.id.btn_s_to_d:
            bindSToDKey((ButtonController) rootView.findViewById(buttonId)); break;

            case R.id.btn_closed_parentheses:
            bindClosedParenthesesKey((ButtonController) rootView.findViewById(buttonId)); break;

            case R.id.btn_delete:
            bindDeleteKey(rootView); break;

            case R.id.btn_defined_integrate:
            bindDefinedIntegrateKey((ButtonController) rootView.findViewById(buttonId)); break;

            case R.id.btn_ans:
            bindAnsKey((ButtonController) rootView.findViewById(buttonId)); break;

            case R.id.btn_reciprocal:
            bindReciprocalKey((ButtonController) rootView.findViewById(buttonId)); break;

            case R.id.btn_ln:
            bindLnKey(rootView); break;

            case R.id.btn_log_n:
            bindLogNKey((ButtonController)rootView.findViewById(buttonId)); break;

            case R.id.btn_square:
            bindSquareKey(rootView); break;

            case R.id.btn_sqrt:
            bindSqrtKey(rootView); break;

            case R.id.btn_log10:
            bindLog10Key((ButtonController)rootView.findViewById(buttonId)); break;

            case R.id.btn_eng:
            bindEngKey((ButtonController) rootView.findViewById(buttonId)); break;

            case R.id.btn_hyp:
            bindHypKey((ButtonController)rootView.findViewById(buttonId)); break;

            case R.id.btn_sin:
            bindSinKey(rootView); break;

            case R.id.btn_cos:
            bindCosKey(rootView); break;

            case R.id.btn_tan:
            bindTanKey(rootView); break;

            case R.id.btn_open_parentheses:
            bindOpenParenthesesKey((ButtonController) rootView.findViewById(buttonId)); break;

            case R.id.btn_calc:
            bindCalcKey((ButtonController) rootView.findViewById(buttonId)); break;

            // Ids with no case, including btn_shift2 and btn_alpha2, which are bound only as side
            // effects of their primary keys, do nothing here.
            default:
            break;
        }
    }

    /**
     * Gives the primary shift key, and its duplicate btn_shift2 when that exists, a single NORMAL
     * command that calls pausePlayback on the input controller and always returns true. btn_shift2
     * is looked up only after btn_shift is found, so a layout that holds the duplicate without the
     * primary leaves the duplicate unbound.
     */
    private void bindShiftKey(View rootView) {
        ButtonController shiftButton = (ButtonController) rootView.findViewById(R.id.btn_shift);
        if (shiftButton != null) {
            ArrayList<ButtonDescriptor> commands = new ArrayList<>();
            commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    getInputController(value).pausePlayback();
                    return true;
                }
            }));

            shiftButton.setCommands(commands);
            // setLabel runs before applyLabel, so the label the provider maps to R.id.btn_shift is
            // already on the controller when applyLabel is invoked.
            shiftButton.setLabel(labelProvider.getLabel(R.id.btn_shift));
            applyLabel(shiftButton);

            // The local variable is reused for the second button. The same commands ArrayList
            // reference, not a copy, is passed to both controllers, and the second button also
            // asks the provider for the btn_shift label, so both shift buttons are labelled alike.
            shiftButton = (ButtonController) rootView.findViewById(R.id.btn_shift2);
            if (shiftButton != null) {
                shiftButton.setCommands(commands); //use the same commands
                shiftButton.setLabel(labelProvider.getLabel(R.id.btn_shift));
                applyLabel(shiftButton);
            }
        }
    }

    /**
     * Follows bindShiftKey with resumePlayback in place of pausePlayback, and its NORMAL callback
     * also returns true. It never calls setLabel, so both alpha buttons get only what applyLabel
     * does on its own. btn_alpha2 is bound only when btn_alpha is found, and it receives the same
     * list reference.
     */
    private void bindAlphaKey(View rootView) {
        ButtonController alphaButton = (ButtonController) rootView.findViewById(R.id.btn_alpha);
        if (alphaButton != null) {
            ArrayList<ButtonDescriptor> commands = new ArrayList<>();
            commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    getInputController(value).resumePlayback();
                    return true;
                }
            }));

            alphaButton.setCommands(commands);
            applyLabel(alphaButton);

            alphaButton = (ButtonController) rootView.findViewById(R.id.btn_alpha2);
            if (alphaButton != null) {
                alphaButton.setCommands(commands); //use the same commands
                applyLabel(alphaButton);
            }
        }
    }

    /**
     * Binds the four cursor keys found under rootView, and each one is skipped on its own when
     * absent. Left, right and up receive one NORMAL descriptor each through addCommands, while
     * down gets a two-entry list through setCommands, which makes down the only arrow with a SHIFT
     * action here. Left and right go through applyLabelWithState with true, and up and down
     * through plain applyLabel.
     */
    private void bindArrowKeys(final View rootView) {
        final ButtonController arrowLButton = (ButtonController) rootView.findViewById(R.id.btn_left);
        if (arrowLButton != null) {
            arrowLButton.addCommands(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    // The NORMAL callbacks for left, right and up call a controller query and
                    // return the constant true in place of its value. The down key's NORMAL
                    // callback does the same with isGradMode.
                    getInputController(value).isDecimalMode();
                    return true;
                }
            }));

            applyLabelWithState(arrowLButton, true);
        }

        final ButtonController arrowRButton = (ButtonController) rootView.findViewById(R.id.btn_right);
        if (arrowRButton != null) {
            arrowRButton.addCommands(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    getInputController(value).isDegreeMode();
                    return true;
                }
            }));
            applyLabelWithState(arrowRButton, true);
        }


        ButtonController arrowUButton = (ButtonController) rootView.findViewById(R.id.btn_up);
        if (arrowUButton != null) {
            arrowUButton.addCommands(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    getInputController(value).isRadianMode();
                    return true;
                }
            }));
            applyLabel(arrowUButton);
        }

        ButtonController arrowDButton = (ButtonController) rootView.findViewById(R.id.btn_down);
        if (arrowDButton != null) {
            ArrayList<ButtonDescriptor> defaultCommands = new ArrayList<>();
            defaultCommands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    getInputController(value).isGradMode();
                    return true;
                }
            }));
            // This is the only arrow callback whose Boolean comes from the controller: the SHIFT
            // action on the down key returns the value of isTableMode() directly.
            defaultCommands.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    return getInputController(value).isTableMode();
                }
            }));
            arrowDButton.setCommands(defaultCommands);
            applyLabel(arrowDButton);
        }
    }

    /**
     * Installs four modes on the closing-parenthesis key: NORMAL calls attachKeyboard, SHIFT calls
     * showPopup, and ALPHA and STORE both call isTabletLayout. Every callback returns the constant
     * false. When onButtonClick passes null because btn_closed_parentheses is missing from the
     * layout, the method builds nothing and returns.
     */
    protected void bindClosedParenthesesKey(ButtonController closedParenthesesButton) {
        if (closedParenthesesButton != null) {
            ArrayList<ButtonDescriptor> commands = new ArrayList<>();
            commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    getInputController(value).attachKeyboard();
                    return false;
                }
            }));

            commands.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    getInputController(value).showPopup();
                    return false;
                }
            }));

            commands.add(new ButtonDescriptor(CommandMode.ALPHA, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    getInputController(value).isTabletLayout();
                    return false;
                }
            }));

            // STORE repeats the ALPHA action exactly, so the key gives the same result in either
            // of those two modes.
            commands.add(new ButtonDescriptor(CommandMode.STORE, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    getInputController(value).isTabletLayout();
                    return false;
                }
            }));

            closedParenthesesButton.setCommands(commands);
            applyLabel(closedParenthesesButton);
        }
    }

    /**
     * Binds three modes to the definite-integral key: rotateLayout for NORMAL, playError for SHIFT
     * and scrollDown for ALPHA. Each returns false. There is no STORE descriptor on this key,
     * unlike the closing-parenthesis key. A null argument skips all work.
     */
    protected void bindDefinedIntegrateKey(ButtonController definedIntegrateButton){
        if (definedIntegrateButton != null) {
            ArrayList<ButtonDescriptor> commands = new ArrayList<>();
            commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    getInputController(value).rotateLayout();
                    return false;
                }
            }));

            commands.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    getInputController(value).playError();
                    return false;
                }
            }));

            commands.add(new ButtonDescriptor(CommandMode.ALPHA, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    getInputController(value).scrollDown();
                    return false;
                }
            }));

            definedIntegrateButton.setCommands(commands);
            applyLabel(definedIntegrateButton);
        }
    }

    /**
     * Builds the command list before checking for the view, so the two descriptors are created
     * even when btn_sqrt is absent and are then discarded. NORMAL calls collapseKeyboard and SHIFT
     * calls resetKeyboard, both returning false. The key has no ALPHA or STORE entry.
     */
    protected void bindSqrtKey(View rootView){
        ArrayList<ButtonDescriptor> commands = new ArrayList<>();
        commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).collapseKeyboard();
                return false;
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).resetKeyboard();
                return false;
            }
        }));

        ButtonController sqrtButton = (ButtonController) rootView.findViewById(R.id.btn_sqrt);
        if (sqrtButton != null) {
            sqrtButton.setCommands(commands);
            applyLabel(sqrtButton);
        }
    }

    /**
     * The NORMAL callback passes through the Boolean from isVibrateOn, while the SHIFT callback
     * calls startAnimation and reports false. A null button, as produced by a failed lookup in
     * onButtonClick, skips the whole method.
     */
    protected void bindLog10Key (ButtonController log10Button){
        if (log10Button != null) {
            ArrayList<ButtonDescriptor> commands = new ArrayList<>();
            commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    return getInputController(value).isVibrateOn();
                }
            }));

            commands.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    getInputController(value).startAnimation();
                    return false;
                }
            }));

            log10Button.setCommands(commands);
            applyLabel(log10Button);
        }
    }

    /**
     * Gives the ln-base key three modes: NORMAL calls isHapticOn, SHIFT calls redrawKeys and ALPHA
     * calls invalidateLayout. All three return the constant false, so no controller value reaches
     * the caller. Nothing happens for a null button.
     */
    protected void bindLogNKey(ButtonController logNButton) {
        if (logNButton != null) {
            ArrayList<ButtonDescriptor> commands = new ArrayList<>();
            commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    getInputController(value).isHapticOn();
                    return false;
                }
            }));

            commands.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    getInputController(value).redrawKeys();
                    return false;
                }
            }));

            commands.add(new ButtonDescriptor(CommandMode.ALPHA, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    getInputController(value).invalidateLayout();
                    return false;
                }
            }));

            logNButton.setCommands(commands);
            applyLabel(logNButton);
        }
    }

    /**
     * Unlike most keys, all four callbacks here return the controller's own Boolean: isScrollable
     * for NORMAL, isShifted for SHIFT, and canRedo for both ALPHA and STORE. The list is built
     * first and is installed only if btn_degree is found under rootView.
     */
    private void bindDegreeKey(View rootView) {
        ArrayList<ButtonDescriptor> commands = new ArrayList<>();
        commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                return getInputController(value).isScrollable();
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                return getInputController(value).isShifted();
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.ALPHA, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                return getInputController(value).canRedo();
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.STORE, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                return getInputController(value).canRedo();
            }
        }));

        ButtonController degreeButton = (ButtonController) rootView.findViewById(R.id.btn_degree);
        if (degreeButton != null) {
            degreeButton.setCommands(commands);
            applyLabel(degreeButton);
        }
    }

    /**
     * Both callbacks return the controller's value directly: isSoundOn for NORMAL and isAnimating
     * for SHIFT. The list is prepared before the btn_ln lookup and is dropped if the view is
     * absent.
     */
    private void bindLnKey(View rootView){
        ArrayList<ButtonDescriptor> commands = new ArrayList<>();
        commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                return getInputController(value).isSoundOn();
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                return getInputController(value).isAnimating();
            }
        }));

        ButtonController lnButton = (ButtonController) rootView.findViewById(R.id.btn_ln);
        if (lnButton != null) {
            lnButton.setCommands(commands);
            applyLabel(lnButton);
        }
    }

    /**
     * NORMAL calls clearKeyHistory and SHIFT calls updateKeys, and both return false. ALPHA and
     * STORE share the same behaviour and pass through the result of isEditable. The commands are
     * installed only when btn_sin exists under rootView.
     */
    private void bindSinKey(View rootView){
        ArrayList<ButtonDescriptor> commands = new ArrayList<>();
        commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).clearKeyHistory();
                return false;
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).updateKeys();
                return false;
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.ALPHA, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                return getInputController(value).isEditable();
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.STORE, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                return getInputController(value).isEditable();
            }
        }));

        ButtonController sinButton = (ButtonController) rootView.findViewById(R.id.btn_sin);
        if (sinButton != null) {
            sinButton.setCommands(commands);
            applyLabel(sinButton);
        }
    }

    /**
     * NORMAL calls clearKeyBuffer and SHIFT calls syncKeys. ALPHA and STORE both call isMultiline,
     * and all four return false. The list is discarded when btn_cos is not found.
     */
    private void bindCosKey(View rootView){
        ArrayList<ButtonDescriptor> commands = new ArrayList<>();
        commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).clearKeyBuffer();
                return false;
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).syncKeys();
                return false;
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.ALPHA, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).isMultiline();
                return false;
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.STORE, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).isMultiline();
                return false;
            }
        }));

        ButtonController cosButton = (ButtonController) rootView.findViewById(R.id.btn_cos);
        if (cosButton != null) {
            cosButton.setCommands(commands);
            applyLabel(cosButton);
        }
    }

    /**
     * NORMAL calls flushKeys, SHIFT calls notifyKeysChanged, and ALPHA and STORE both call
     * isFocused. Each returns false. The key is bound only when btn_tan is present under rootView.
     */
    private void bindTanKey(View rootView){
        ArrayList<ButtonDescriptor> commands = new ArrayList<>();
        commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).flushKeys();
                return false;
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).notifyKeysChanged();
                return false;
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.ALPHA, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).isFocused();
                return false;
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.STORE, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).isFocused();
                return false;
            }
        }));

        ButtonController tanButton = (ButtonController) rootView.findViewById(R.id.btn_tan);
        if (tanButton != null) {
            tanButton.setCommands(commands);
            applyLabel(tanButton);
        }
    }

    /**
     * Binds the calc key: NORMAL returns the value of isLocked, SHIFT calls showKeypad and ALPHA
     * calls hideHelp, the last two returning false. The key has no STORE descriptor, and a null
     * button skips the method.
     */
    protected void bindCalcKey (ButtonController calcButton){
        if (calcButton != null) {
            ArrayList<ButtonDescriptor> commands = new ArrayList<>();
            commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    return getInputController(value).isLocked();
                }
            }));

            commands.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    getInputController(value).showKeypad();
                    return false;
                }
            }));

            commands.add(new ButtonDescriptor(CommandMode.ALPHA, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    getInputController(value).hideHelp();
                    return false;
                }
            }));

            calcButton.setCommands(commands);
            applyLabel(calcButton);
        }
    }

    /**
     * Of the callbacks built in this method, only NORMAL forwards the pressed view itself: it
     * returns onKeyFocus(view). SHIFT calls insertAbsolute and returns false, while ALPHA and
     * STORE both return hasSelection(). A missing hyp button, passed as null, leaves nothing
     * bound.
     */
    protected void bindHypKey (ButtonController hypButton){
        if (hypButton != null) {
            ArrayList<ButtonDescriptor> commands = new ArrayList<>();
            commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    return getInputController(value).onKeyFocus(view);
                }
            }));

            commands.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    getInputController(value).insertAbsolute();
                    return false;
                }
            }));

            commands.add(new ButtonDescriptor(CommandMode.ALPHA, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    return getInputController(value).hasSelection();
                }
            }));

            commands.add(new ButtonDescriptor(CommandMode.STORE, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    return getInputController(value).hasSelection();
                }
            }));

            hypButton.setCommands(commands);
            applyLabel(hypButton);
        }
    }

    /**
     * NORMAL returns isKeyboardReady() and ALPHA returns isSolving(). SHIFT calls reset and then
     * returns the constant true, one of the few callbacks in this class that reports true. No
     * STORE mode is defined, and a null argument does nothing.
     */
    protected void bindRclKey(ButtonController rclButton){
        if (rclButton != null) {
            ArrayList<ButtonDescriptor> commands = new ArrayList<>();
            commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    return getInputController(value).isKeyboardReady();
                }
            }));

            commands.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    getInputController(value).reset();
                    return true;
                }
            }));

            commands.add(new ButtonDescriptor(CommandMode.ALPHA, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    return getInputController(value).isSolving();
                }
            }));

            rclButton.setCommands(commands);
            applyLabel(rclButton);
        }
    }

    /**
     * NORMAL calls refreshDisplay and SHIFT calls showAllKeys, both returning false. ALPHA and
     * STORE both return canUndo(), so the key's reported value in those modes comes from the
     * controller. Nothing is bound for a null button.
     */
    protected void bindNegKey(ButtonController negButton) {
        if (negButton != null) {
            ArrayList<ButtonDescriptor> commands = new ArrayList<>();
            commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    getInputController(value).refreshDisplay();
                    return false;
                }
            }));

            commands.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    getInputController(value).showAllKeys();
                    return false;
                }
            }));

            commands.add(new ButtonDescriptor(CommandMode.ALPHA, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    return getInputController(value).canUndo();
                }
            }));

            commands.add(new ButtonDescriptor(CommandMode.STORE, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    return getInputController(value).canUndo();
                }
            }));

            negButton.setCommands(commands);
            applyLabel(negButton);
        }
    }

    /**
     * The descriptors are added as NORMAL, ALPHA, SHIFT rather than in the NORMAL, SHIFT, ALPHA
     * order most keys use. NORMAL returns isAlphaMode(), ALPHA calls commitKeys and SHIFT calls
     * isMoving, the last two returning false. The key has no STORE descriptor.
     */
    protected void bindEngKey(ButtonController engButton) {
        if (engButton != null) {
            ArrayList<ButtonDescriptor> commands = new ArrayList<>();
            commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    return getInputController(value).isAlphaMode();
                }
            }));

            commands.add(new ButtonDescriptor(CommandMode.ALPHA, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    getInputController(value).commitKeys();
                    return false;
                }
            }));

            commands.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    getInputController(value).isMoving();
                    return false;
                }
            }));

            engButton.setCommands(commands);
            applyLabel(engButton);
        }
    }

    /**
     * NORMAL returns the value of isCursorAtEnd, while SHIFT calls moveCursorUp and returns false.
     * The list is built before the btn_square lookup and is installed only if the view exists.
     */
    protected void bindSquareKey (View rootView){
        ArrayList<ButtonDescriptor> commands = new ArrayList<>();
        commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                return getInputController(value).isCursorAtEnd();
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).moveCursorUp();
                return false;
            }
        }));

        ButtonController squareButton = (ButtonController) rootView.findViewById(R.id.btn_square);
        if (squareButton != null) {
            squareButton.setCommands(commands);
            applyLabel(squareButton);
        }
    }

    /**
     * NORMAL returns isCollapsed() directly. SHIFT calls isCursorAtStart but returns the constant
     * false. The descriptors are used only when btn_power is found under rootView.
     */
    protected void bindPowerKey (View rootView){
        ArrayList<ButtonDescriptor> commands = new ArrayList<>();
        commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                return getInputController(value).isCollapsed();
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).isCursorAtStart();
                return false;
            }
        }));

        ButtonController powerButton = (ButtonController) rootView.findViewById(R.id.btn_power);
        if (powerButton != null) {
            powerButton.setCommands(commands);
            applyLabel(powerButton);
        }
    }

    /**
     * NORMAL calls clearError, SHIFT calls moveCursorRight and ALPHA calls moveCursorLeft, each
     * returning false. The view looked up by btn_exp is held in the variable exButton, and it is
     * bound only if present.
     */
    private void bindExpKey (View rootView){
        ArrayList<ButtonDescriptor> commands = new ArrayList<>();
        commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).clearError();
                return false;
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).moveCursorRight();
                return false;
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.ALPHA, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).moveCursorLeft();
                return false;
            }
        }));

        ButtonController exButton = (ButtonController) rootView.findViewById(R.id.btn_exp);
        if (exButton != null) {
            exButton.setCommands(commands);
            applyLabel(exButton);
        }
    }

    /**
     * Both callbacks make a controller query, isExpanded for NORMAL and isHistoryVisible for
     * SHIFT, and both return the constant false. The reciprocal key gets no ALPHA or STORE entry,
     * and a null argument skips the method.
     */
    protected void bindReciprocalKey (ButtonController reciprocalButton){
        if (reciprocalButton != null) {
            ArrayList<ButtonDescriptor> commands = new ArrayList<>();
            commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    getInputController(value).isExpanded();
                    return false;
                }
            }));

            commands.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    getInputController(value).isHistoryVisible();
                    return false;
                }
            }));

            reciprocalButton.setCommands(commands);
            applyLabel(reciprocalButton);
        }
    }

    /**
     * NORMAL calls showError, SHIFT calls hideAllKeys and ALPHA calls resetKeyStates, all
     * returning false. The list is discarded when btn_frac is missing from rootView.
     */
    private void bindFracKey (View rootView){
        ArrayList<ButtonDescriptor> commands = new ArrayList<>();
        commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).showError();
                return false;
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).hideAllKeys();
                return false;
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.ALPHA, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).resetKeyStates();
                return false;
            }
        }));

        ButtonController fracButton = (ButtonController) rootView.findViewById(R.id.btn_frac);
        if (fracButton != null) {
            fracButton.setCommands(commands);
            applyLabel(fracButton);
        }
    }

    /**
     * The equals key is one of the few that talk to the inherited host as well as to the input
     * controller. SHIFT goes to the host only. As with other root-view keys, the list is built
     * first and is installed only when btn_equals is found.
     */
    private void bindEqualsKey (View rootView){
        ArrayList<ButtonDescriptor> commands = new ArrayList<>();
        commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {

            @Override
            public Boolean convert(KeyboardController value, View view) {
                // host.showFirstClickHelp runs on every NORMAL press and always runs before the
                // input controller is touched, so it happens even when the insertion that follows
                // reports false.
                host.showFirstClickHelp();

                // A zero-length Job.ResultCallback array is passed, so insertTokens receives no
                // callbacks. Its Boolean becomes the result of the NORMAL command.
                return getInputController(value).insertTokens(new Job.ResultCallback[0]);
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                // SHIFT on equals asks the host to open the settings activity and returns false
                // without touching the input controller.
                host.openSettingsActivity();
                return false;
            }
        }));

        ButtonController equalsButton = (ButtonController) rootView.findViewById(R.id.btn_equals);
        if (equalsButton != null) {
            equalsButton.setCommands(commands);
            applyLabel(equalsButton);
        }
    }

    /**
     * The zero key splits its actions between the input controller and the host. NORMAL calls
     * shuffleKeys on the controller, while SHIFT and ALPHA call host.onCopy and host.onPaste
     * respectively. All three return false, and the key has no STORE descriptor.
     */
    private void bindZeroKey (View rootView){
        ArrayList<ButtonDescriptor> commands = new ArrayList<>();
        commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).shuffleKeys();
                return false;
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                host.onCopy();
                return false;
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.ALPHA, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                host.onPaste();
                return false;
            }
        }));

        ButtonController zeroButton = (ButtonController) rootView.findViewById(R.id.btn_zero);
        if (zeroButton != null) {
            zeroButton.setCommands(commands);
            applyLabel(zeroButton);
        }
    }

    /**
     * NORMAL calls toggleShift, SHIFT calls openSettings and ALPHA calls lockKeys, each returning
     * false. The view found by btn_decimal_separator is held as dotButton and is bound only if
     * present.
     */
    private void bindDecimalKey(View rootView) {
        ArrayList<ButtonDescriptor> commands = new ArrayList<>();
        commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).toggleShift();
                return false;
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).openSettings();
                return false;
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.ALPHA, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).lockKeys();
                return false;
            }
        }));

        ButtonController dotButton = (ButtonController) rootView.findViewById(R.id.btn_decimal_separator);
        if (dotButton != null) {
            dotButton.setCommands(commands);
            applyLabel(dotButton);
        }
    }

    /**
     * Both callbacks return the controller's own answer: isMemoryEmpty for NORMAL and hasMemory
     * for SHIFT. The list is prepared before the btn_clear lookup and is dropped if the view is
     * absent.
     */
    private void bindClearKey (View rootView){
        ArrayList<ButtonDescriptor> commands = new ArrayList<>();
        commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                return getInputController(value).isMemoryEmpty();
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                return getInputController(value).hasMemory();
            }
        }));

        ButtonController clearButton = (ButtonController) rootView.findViewById(R.id.btn_clear);
        if (clearButton != null) {
            clearButton.setCommands(commands);
            applyLabel(clearButton);
        }
    }

    /**
     * Only applies the label to the button that onButtonClick resolved, either the main or the
     * secondary keyboard switch. This method installs no commands, and it has no null check of its
     * own, unlike the other bind methods that take a ButtonController.
     */
    private void bindMainKeyboardKey (ButtonController mainKeyboardButton){
        applyLabel(mainKeyboardButton);
    }

    /**
     * The rootView parameter is not read here. The single NORMAL descriptor is passed through
     * addCommands rather than setCommands, and its callback calls hidePopup and returns the
     * constant true.
     */
    private void bindAngleModeText(View rootView) {
        // the angle mode indicator lives in the activity, not in the keyboard view
        ButtonController angleText = (ButtonController) getActivity().findViewById(R.id.txt_angle_mode);
        if (angleText != null) {
            angleText.addCommands(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    getInputController(value).hidePopup();
                    return true;
                }
            }));

            applyLabel(angleText);
        }
    }

    /**
     * Binds the modes key under rootView and, separately, the txt_mode view found in the activity.
     * Either may be absent without affecting the other. For example, when getCalculatorContext
     * returns null, the NORMAL path skips attachKeyboard and the SHIFT path skips resetApp, and
     * both still return false.
     */
    private void bindModesKeys(View rootView) {
        ArrayList<ButtonDescriptor> commands = new ArrayList<>();
        commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                CalculatorHost.CalculatorContext calcContext = value.getCalculatorContext();
                // The instanceof test also filters out null, because instanceof is false for a
                // null reference, so no separate null check is needed. The call itself goes
                // through the CalculatorContext type, with the pressed view as its argument.
                if (calcContext instanceof ViewModeHandler) {
                    calcContext.attachKeyboard(view);
                }

                return false;
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                CalculatorHost.CalculatorContext calcContext = value.getCalculatorContext();
                // SHIFT needs only a non-null context, with no ViewModeHandler test, before
                // calling resetApp on it.
                if (calcContext != null) {
                    calcContext.resetApp();
                }

                return false;
            }
        }));

        ButtonController modeButton = (ButtonController) rootView.findViewById(R.id.btn_modes);
        if (modeButton != null) {
            modeButton.setCommands(commands);
            applyLabel(modeButton);
        }

        // txt_mode is looked up in the activity, not in rootView, and receives through addCommands
        // a NORMAL callback with the same logic as the modes key's NORMAL action, built as a
        // separate converter instance.
        ButtonController txtMode = (ButtonController) getActivity().findViewById(R.id.txt_mode);
        if (txtMode != null) {
            txtMode.addCommands(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    CalculatorHost.CalculatorContext calcContext = value.getCalculatorContext();
                    if (calcContext instanceof ViewModeHandler) {
                        calcContext.attachKeyboard(view);
                    }

                    return false;
                }
            }));

            applyLabel(txtMode);
        }
    }

    /**
     * NORMAL calls hideMenu, SHIFT calls showHelp and ALPHA calls disableVibration, all returning
     * false. The key is bound only when btn_add exists under rootView, and it has no STORE mode.
     */
    private void bindAddKey(View rootView) {
        ArrayList<ButtonDescriptor> commands = new ArrayList<>();
        commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {

            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).hideMenu();
                return false;
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).showHelp();
                return false;
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.ALPHA, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).disableVibration();
                return false;
            }
        }));

        ButtonController addButton = (ButtonController) rootView.findViewById(R.id.btn_add);
        if (addButton != null) {
            addButton.setCommands(commands);
            applyLabel(addButton);
        }
    }

    /**
     * NORMAL calls showHistory, SHIFT calls insertAnotherFunction and ALPHA calls insertFloor,
     * each returning false. The list is dropped when btn_subtract is not found.
     */
    private void bindSubtractKey(View rootView) {
        ArrayList<ButtonDescriptor> commands = new ArrayList<>();
        commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).showHistory();
                return false;
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).insertAnotherFunction();
                return false;
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.ALPHA, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).insertFloor();
                return false;
            }
        }));

        ButtonController subtractButton = (ButtonController) rootView.findViewById(R.id.btn_subtract);
        if (subtractButton != null) {
            subtractButton.setCommands(commands);
            applyLabel(subtractButton);
        }
    }

    /**
     * NORMAL and SHIFT return the controller's values, isVisible and isEnabled. ALPHA and STORE
     * share identical behaviour: both call isPressed and return false. The four descriptors are
     * installed only if btn_m_plus is present.
     */
    private void bindMPlusKey (View rootView){
        ArrayList<ButtonDescriptor> commands = new ArrayList<>();
        commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                return getInputController(value).isVisible();
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                return getInputController(value).isEnabled();
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.ALPHA, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).isPressed();
                return false;
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.STORE, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).isPressed();
                return false;
            }
        }));

        ButtonController mPlusButton = (ButtonController) rootView.findViewById(R.id.btn_m_plus);
        if (mPlusButton != null) {
            mPlusButton.setCommands(commands);
            applyLabel(mPlusButton);
        }
    }

    /**
     * The delete key has a single NORMAL command that returns isPlotting() and no SHIFT, ALPHA or
     * STORE entry. Like the left and right arrows, it is labelled through applyLabelWithState with
     * true rather than plain applyLabel.
     */
    private void bindDeleteKey(View rootView) {
        ButtonController deleteButton = (ButtonController) rootView.findViewById(R.id.btn_delete);
        if (deleteButton != null) {
            ArrayList<ButtonDescriptor> commands = new ArrayList<>();
            commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    return getInputController(value).isPlotting();
                }
            }));

            deleteButton.setCommands(commands);
            applyLabelWithState(deleteButton, true);
        }
    }

    /**
     * NORMAL calls isKeyHeld and returns false. SHIFT forwards the pressed view to onKeyDrop and
     * returns its result. The list is used only when btn_one is found under rootView.
     */
    protected void bindOneKey(View rootView) {
        ArrayList<ButtonDescriptor> commands = new ArrayList<>();
        commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).isKeyHeld();
                return false;
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                return getInputController(value).onKeyDrop(view);
            }
        }));

        ButtonController oneButton = (ButtonController) rootView.findViewById(R.id.btn_one);
        if (oneButton != null) {
            oneButton.setCommands(commands);
            applyLabel(oneButton);
        }
    }

    /**
     * NORMAL calls clearKeyFocus and returns false. SHIFT hands the pressed view to
     * showComplexMenu and passes back its Boolean. Nothing is bound if btn_two is missing.
     */
    protected void bindTwoKey(View rootView) {
        ArrayList<ButtonDescriptor> commands = new ArrayList<>();
        commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).clearKeyFocus();
                return false;
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                return getInputController(value).showComplexMenu(view);
            }
        }));

        ButtonController twoButton = (ButtonController) rootView.findViewById(R.id.btn_two);
        if (twoButton != null) {
            twoButton.setCommands(commands);
            applyLabel(twoButton);
        }
    }

    /**
     * NORMAL calls flashKeys and returns false. SHIFT returns onKeyDrag(view) for the pressed
     * view. The commands go onto btn_three only when that view exists.
     */
    protected void bindThreeKey(View rootView) {
        ArrayList<ButtonDescriptor> commands = new ArrayList<>();
        commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).flashKeys();
                return false;
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                return getInputController(value).onKeyDrag(view);
            }
        }));

        ButtonController threeButton = (ButtonController) rootView.findViewById(R.id.btn_three);
        if (threeButton != null) {
            threeButton.setCommands(commands);
            applyLabel(threeButton);
        }
    }

    /**
     * NORMAL calls dismissKeys and returns false, while SHIFT returns onKeyBlur(view) for the
     * pressed view. The key is skipped when btn_four is not in rootView.
     */
    protected void bindFourKey(View rootView) {
        ArrayList<ButtonDescriptor> commands = new ArrayList<>();
        commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).dismissKeys();
                return false;
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                return getInputController(value).onKeyBlur(view);
            }
        }));

        ButtonController fourButton = (ButtonController) rootView.findViewById(R.id.btn_four);
        if (fourButton != null) {
            fourButton.setCommands(commands);
            applyLabel(fourButton);
        }
    }

    /**
     * NORMAL calls resizeKeys and returns false. SHIFT returns onKeyRelease(view), passing the
     * pressed view. Both descriptors are dropped if btn_five is absent.
     */
    private void bindFiveKey(View rootView) {
        ArrayList<ButtonDescriptor> commands = new ArrayList<>();
        commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).resizeKeys();
                return false;
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                return getInputController(value).onKeyRelease(view);
            }
        }));

        ButtonController fiveButton = (ButtonController) rootView.findViewById(R.id.btn_five);
        if (fiveButton != null) {
            fiveButton.setCommands(commands);
            applyLabel(fiveButton);
        }
    }

    /**
     * NORMAL calls relayoutKeys and SHIFT calls openHelp, both returning false. The list is
     * installed only on a btn_six found under rootView.
     */
    private void bindSixKey(View rootView) {
        ArrayList<ButtonDescriptor> commands = new ArrayList<>();
        commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).relayoutKeys();
                return false;
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).openHelp();
                return false;
            }
        }));

        ButtonController sixButton = (ButtonController) rootView.findViewById(R.id.btn_six);
        if (sixButton != null) {
            sixButton.setCommands(commands);
            applyLabel(sixButton);
        }
    }

    /**
     * NORMAL calls snapKeys and SHIFT calls hideKeypad, both returning false. btn_seven is bound
     * only when present.
     */
    private void bindSevenKey(View rootView) {
        ArrayList<ButtonDescriptor> commands = new ArrayList<>();
        commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).snapKeys();
                return false;
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).hideKeypad();
                return false;
            }
        }));

        ButtonController sevenButton = (ButtonController) rootView.findViewById(R.id.btn_seven);
        if (sevenButton != null) {
            sevenButton.setCommands(commands);
            applyLabel(sevenButton);
        }
    }

    /**
     * NORMAL calls alignKeys and SHIFT calls clearInput, each returning false. The commands are
     * discarded when btn_eight cannot be found.
     */
    private void bindEightKey(View rootView) {
        ArrayList<ButtonDescriptor> commands = new ArrayList<>();
        commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).alignKeys();
                return false;
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).clearInput();
                return false;
            }
        }));

        ButtonController eightButton = (ButtonController) rootView.findViewById(R.id.btn_eight);
        if (eightButton != null) {
            eightButton.setCommands(commands);
            applyLabel(eightButton);
        }
    }

    /**
     * Unlike the other digit keys, btn_nine receives its three descriptors in one addCommands call
     * with varargs rather than through a built list and setCommands. NORMAL calls spaceKeys, SHIFT
     * returns isSolving() (the same query as ALPHA on the RCL key) and ALPHA calls insertInfinity.
     */
    private void bindNineKey(View rootView) {
        ButtonController nineButton = (ButtonController) rootView.findViewById(R.id.btn_nine);
        if (nineButton != null) {
            nineButton.addCommands(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    getInputController(value).spaceKeys();
                    return false;
                }
            }), new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    return getInputController(value).isSolving();
                }
            }), new ButtonDescriptor(CommandMode.ALPHA, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    getInputController(value).insertInfinity();
                    return false;
                }
            }));

            applyLabel(nineButton);
        }
    }

    /**
     * NORMAL calls insertAnswer and ALPHA calls onBackspace, both returning false. The key has no
     * SHIFT or STORE descriptor, and a null key skips the method.
     */
    protected void bindAnsKey(ButtonController ansKey) {
        if (ansKey != null) {
            ArrayList<ButtonDescriptor> commands = new ArrayList<>();
            commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    getInputController(value).insertAnswer();
                    return false;
                }
            }));

            commands.add(new ButtonDescriptor(CommandMode.ALPHA, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    getInputController(value).onBackspace();
                    return false;
                }
            }));

            ansKey.setCommands(commands);
            applyLabel(ansKey);
        }
    }

    /**
     * NORMAL calls showMenu, SHIFT calls scrollUp and ALPHA calls unlockKeys, all returning false.
     * The list is used only when btn_multiply exists under rootView.
     */
    private void bindMultiplyKey(View rootView) {
        ArrayList<ButtonDescriptor> commands = new ArrayList<>();
        commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).showMenu();
                return false;
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).scrollUp();
                return false;
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.ALPHA, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).unlockKeys();
                return false;
            }
        }));

        ButtonController multiplyButton = (ButtonController) rootView.findViewById(R.id.btn_multiply);
        if (multiplyButton != null) {
            multiplyButton.setCommands(commands);
            applyLabel(multiplyButton);
        }
    }

    /**
     * Looks up the divide key by the btn_divied id before building anything, so a missing view
     * costs no allocation. NORMAL calls toggleAlpha, SHIFT calls scrollRight and ALPHA calls
     * enableVibration, all returning false.
     */
    private void bindDivideKey(View rootView) {
        ButtonController divideButton = (ButtonController) rootView.findViewById(R.id.btn_divied);
        if (divideButton != null) {
            ArrayList<ButtonDescriptor> commands = new ArrayList<>();
            commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    getInputController(value).toggleAlpha();
                    return false;
                }
            }));

            commands.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    getInputController(value).scrollRight();
                    return false;
                }
            }));

            commands.add(new ButtonDescriptor(CommandMode.ALPHA, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    getInputController(value).enableVibration();
                    return false;
                }
            }));

            divideButton.setCommands(commands);

            // Only a CalcAutofitTextButton gets its text replaced with the fraction separator from
            // the host's settings. Any other ButtonController keeps its text. setText runs before
            // applyLabel in either case.
            if (divideButton instanceof CalcAutofitTextButton) {
                String divisionSymbol = host.getSettings().getFractionSeparator();
                ((CalcAutofitTextButton) divideButton).setText(divisionSymbol);
            }

            applyLabel(divideButton);
        }
    }

    /**
     * The descriptors are added as NORMAL, ALPHA, SHIFT. NORMAL calls detachKeyboard and ALPHA
     * calls rollbackKeys, both returning false, while SHIFT returns isKeyContextOn(). There is no
     * STORE mode, and a null button skips everything.
     */
    protected void bindOpenParenthesesKey(ButtonController openParenthesesButton) {
        if (openParenthesesButton != null) {
            ArrayList<ButtonDescriptor> commands = new ArrayList<>();
            commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    getInputController(value).detachKeyboard();
                    return false;
                }
            }));

            commands.add(new ButtonDescriptor(CommandMode.ALPHA, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    getInputController(value).rollbackKeys();
                    return false;
                }
            }));

            commands.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    return getInputController(value).isKeyContextOn();
                }
            }));

            openParenthesesButton.setCommands(commands);
            applyLabel(openParenthesesButton);
        }
    }

    /**
     * Builds all four descriptors before the null check, so they are created even when
     * onButtonClick passes null. NORMAL returns isKeyPressed(), SHIFT returns isKeyRepeat(), and
     * ALPHA and STORE both call isAccessibilityOn and return false. The activity's txt_output_type
     * view is bound whether or not the key itself exists.
     */
    protected void bindSToDKey(ButtonController sToDButton) {
        ArrayList<ButtonDescriptor> commands = new ArrayList<>();
        commands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                return getInputController(value).isKeyPressed();
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.ALPHA, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).isAccessibilityOn();
                return false;
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.STORE, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                getInputController(value).isAccessibilityOn();
                return false;
            }
        }));

        commands.add(new ButtonDescriptor(CommandMode.SHIFT, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController value, View view) {
                return getInputController(value).isKeyRepeat();
            }
        }));

        if (sToDButton != null) {
            sToDButton.setCommands(commands);
            applyLabel(sToDButton);
        }

        // txt_output_type is looked up in the activity and receives its own one-entry list through
        // setCommands. Its NORMAL callback repeats the key's NORMAL query, isKeyPressed, and
        // returns its result. It has no SHIFT, ALPHA or STORE entry.
        ButtonController outputTypeText = (ButtonController) getActivity().findViewById(R.id.txt_output_type);
        if (outputTypeText != null) {
            ArrayList<ButtonDescriptor> textCommands = new ArrayList<>();
            textCommands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController value, View view) {
                    return getInputController(value).isKeyPressed();
                }
            }));

            outputTypeText.setCommands(textCommands);
            applyLabel(outputTypeText);
        }
    }
}
