/*
 * Builds a simple calculator keypad: a static factory packs two arguments into a Bundle,
 * onCreateView inflates the layout id chosen by KeyboardManager, and setupButtons wires the keys.
 * For most keys a bind method looks up the ButtonController by id, gives it a one-entry list
 * holding a NORMAL-mode ButtonDescriptor whose converter calls one method on getCurrentModel(),
 * and hands the controller to addKey. The remaining ids go to buttonBinder.onButtonClick instead.
 * Because each converter calls getCurrentModel() when it runs, a key acts on whatever model is
 * current at press time, not at bind time.
 */
package casio.calculator.keyboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import casio.calculator.CalculatorHost;
import casio.e.async.Job;
import casio.engine.rules.converter.ViewConverter;
import casio.view.button.ButtonController;
import casio.view.button.ButtonDescriptor;
import casio.view.button.CommandMode;

/**
 * Overrides onCreateView, setupButtons and the two cursor callbacks; keys, addKey, buttonBinder
 * and getCurrentModel are not declared here and come from the superclass chain.
 */
public class SimpleKeyboardFragment extends FullKeyboardFragment implements View.OnClickListener, CalculatorHost.KeyboardHost{
    private static final String TAG3 = "SimpleKeyboardFragment";

    /**
     * Creates the fragment with the no-argument constructor and passes data through setArguments,
     * the Android pattern that lets the system rebuild the fragment with the same Bundle. z is
     * stored under EXTRA_ACTIVE and str under the default-mode key; a null str is stored as null.
     */
    public static SimpleKeyboardFragment newInstance(boolean z, String str) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRA_ACTIVE", z);
        // The key carries the FullKeyboardFragment prefix, so any code reading this argument must
        // use this exact string.
        bundle.putString("FullKeyboardFragment.EXTRA_DEFAULT_MODE", str);
        SimpleKeyboardFragment fullKeyboardFragment2 = new SimpleKeyboardFragment();
        fullKeyboardFragment2.setArguments(bundle);
        return fullKeyboardFragment2;
    }


    /**
     * Binds btn_plus_minus so a NORMAL press calls startRecording() on the current model. When the
     * layout lacks this id, the method does nothing and no key is added.
     */
    private void bindPlusMinus(View view) {
        ButtonController buttonController =  (ButtonController) view.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_plus_minus);
        if (buttonController != null) {
            ArrayList<ButtonDescriptor> keyCommands = new ArrayList<>();
            // The converter ignores its target and view arguments and returns false. Because the
            // list holds only this descriptor, this method defines a command for NORMAL mode
            // alone.
            keyCommands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController target, View view) {
                    SimpleKeyboardFragment.this.getCurrentModel().startRecording();
                    return false;
                }
            }));
            buttonController.setCommands(keyCommands);
            addKey(buttonController);
        }
    }

    /**
     * Builds the command list before the lookup and binds btn_sqrt to collapseKeyboard(). There is
     * no null check, so the layout must contain btn_sqrt; otherwise setCommands throws
     * NullPointerException and setupButtons stops before every later bind.
     */
    private void bindSqrt(View view) {
        ArrayList<ButtonDescriptor> keyCommands = new ArrayList<>();
        keyCommands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController target, View view) {
                SimpleKeyboardFragment.this.getCurrentModel().collapseKeyboard();
                return false;
            }
        }));
        ButtonController buttonController = (ButtonController) view.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_sqrt);
        buttonController.setCommands(keyCommands);
        addKey(buttonController);
    }

    /**
     * Binds btn_frac so a press calls showError() on the current model; a missing id is skipped.
     */
    private void bindFraction(View view) {
        ButtonController mBtnFrac;
        ArrayList<ButtonDescriptor> keyCommands = new ArrayList<>();
        keyCommands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController target, View view) {
                SimpleKeyboardFragment.this.getCurrentModel().showError();
                return false;
            }
        }));
        mBtnFrac = (ButtonController) view.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_frac);
        if (mBtnFrac != null) {
            mBtnFrac.setCommands(keyCommands);
            addKey(mBtnFrac);
        }
    }

    /**
     * Binds btn_equals. It is the only key here whose converter returns the model's result instead
     * of a fixed false.
     */
    private void bindEquals(View view) {
        ButtonController mBtnEquals;
        ArrayList<ButtonDescriptor> keyCommands = new ArrayList<>();
        keyCommands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController target, View view) {
                // An empty ResultCallback array is passed, so insertTokens receives zero
                // callbacks. Its Boolean result goes straight back to the button controller.
                return SimpleKeyboardFragment.this.getCurrentModel().insertTokens(new Job.ResultCallback[0]);
            }
        }));
        mBtnEquals = (ButtonController) view.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_equals);
        if (mBtnEquals != null) {
            mBtnEquals.setCommands(keyCommands);
            addKey(mBtnEquals);
        }
    }

    /**
     * Binds btn_ans so a press calls insertAnswer() on the current model; a missing id is skipped.
     */
    private void bindAns(View view) {
        ButtonController mBtnAns;
        ArrayList<ButtonDescriptor> keyCommands = new ArrayList<>();
        keyCommands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController target, View view) {
                SimpleKeyboardFragment.this.getCurrentModel().insertAnswer();
                return false;
            }
        }));
        mBtnAns = (ButtonController) view.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_ans);
        if (mBtnAns != null) {
            mBtnAns.setCommands(keyCommands);
            addKey(mBtnAns);
        }
    }

    /**
     * Binds the btn_subtract id to showHistory() on the current model. When the id is absent, no
     * key is added.
     */
    private void bindSubtract(View view) {
        ButtonController mBtnSubtract;
        ArrayList<ButtonDescriptor> keyCommands = new ArrayList<>();
        keyCommands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController target, View view) {
                SimpleKeyboardFragment.this.getCurrentModel().showHistory();
                return false;
            }
        }));
        mBtnSubtract = (ButtonController) view.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_subtract);
        if (mBtnSubtract != null) {
            mBtnSubtract.setCommands(keyCommands);
            addKey(mBtnSubtract);
        }
    }

    /**
     * Binds the btn_add id to hideMenu() on the current model, skipping a missing id.
     */
    private void bindAdd(View view) {
        ButtonController mBtnAdd;
        ArrayList<ButtonDescriptor> keyCommands = new ArrayList<>();
        keyCommands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController target, View view) {
                SimpleKeyboardFragment.this.getCurrentModel().hideMenu();
                return false;
            }
        }));
        mBtnAdd = (ButtonController) view.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_add);
        if (mBtnAdd != null) {
            mBtnAdd.setCommands(keyCommands);
            addKey(mBtnAdd);
        }
    }

    /**
     * Binds the btn_multiply id to showMenu() on the current model, skipping a missing id.
     */
    private void bindMultiply(View view) {
        ButtonController mBtnMultiply;
        ArrayList<ButtonDescriptor> keyCommands = new ArrayList<>();
        keyCommands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController target, View view) {
                SimpleKeyboardFragment.this.getCurrentModel().showMenu();
                return false;
            }
        }));
        mBtnMultiply = (ButtonController) view.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_multiply);
        if (mBtnMultiply != null) {
            mBtnMultiply.setCommands(keyCommands);
            addKey(mBtnMultiply);
        }
    }

    /**
     * Binds the id spelled btn_divied to toggleAlpha(). The lookup only finds the view if the
     * layout uses this exact spelling; otherwise the key is silently skipped.
     */
    private void bindDivide(View view) {
        ButtonController mBtnDivide;
        ArrayList<ButtonDescriptor> keyCommands = new ArrayList<>();
        keyCommands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController target, View view) {
                SimpleKeyboardFragment.this.getCurrentModel().toggleAlpha();
                return false;
            }
        }));
        mBtnDivide = (ButtonController) view.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_divied);
        if (mBtnDivide != null) {
            mBtnDivide.setCommands(keyCommands);
            addKey(mBtnDivide);
        }
    }


    /**
     * Binds btn_one to isKeyHeld() on the current model; a missing id is skipped.
     */
    private void bindOne(View view) {
        ButtonController mBtnOne;
        ArrayList<ButtonDescriptor> keyCommands = new ArrayList<>();
        keyCommands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController target, View view) {
                // The value isKeyHeld returns is discarded, and the converter still returns false.
                SimpleKeyboardFragment.this.getCurrentModel().isKeyHeld();
                return false;
            }
        }));
        mBtnOne = (ButtonController) view.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_one);
        if (mBtnOne != null) {
            mBtnOne.setCommands(keyCommands);
            addKey(mBtnOne);
        }
    }

    /**
     * Binds btn_two to clearKeyFocus() on the current model; a missing id is skipped.
     */
    private void bindTwo(View view) {
        ButtonController mBtnTwo;
        ArrayList<ButtonDescriptor> keyCommands = new ArrayList<>();
        keyCommands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController target, View view) {
                SimpleKeyboardFragment.this.getCurrentModel().clearKeyFocus();
                return false;
            }
        }));
        mBtnTwo = (ButtonController) view.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_two);
        if (mBtnTwo != null) {
            mBtnTwo.setCommands(keyCommands);
            addKey(mBtnTwo);
        }
    }

    /**
     * Binds btn_three to flashKeys() on the current model; a missing id is skipped.
     */
    private void bindThree(View view) {
        ButtonController mBtnThree;
        ArrayList<ButtonDescriptor> keyCommands = new ArrayList<>();
        keyCommands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController target, View view) {
                SimpleKeyboardFragment.this.getCurrentModel().flashKeys();
                return false;
            }
        }));
        mBtnThree = (ButtonController) view.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_three);
        if (mBtnThree != null) {
            mBtnThree.setCommands(keyCommands);
            addKey(mBtnThree);
        }
    }

    /**
     * Binds btn_four to dismissKeys() on the current model; a missing id is skipped.
     */
    private void bindFour(View view) {
        ButtonController mBtnFour;
        ArrayList<ButtonDescriptor> keyCommands = new ArrayList<>();
        keyCommands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController target, View view) {
                SimpleKeyboardFragment.this.getCurrentModel().dismissKeys();
                return false;
            }
        }));
        mBtnFour = (ButtonController) view.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_four);
        if (mBtnFour != null) {
            mBtnFour.setCommands(keyCommands);
            addKey(mBtnFour);
        }
    }

    /**
     * Binds btn_five to resizeKeys(). From this method through bindOpenParentheses there is no
     * null check, so each id must exist in the inflated layout or setCommands throws
     * NullPointerException.
     */
    private void bindFive(View view) {
        ButtonController mBtnFive;
        ArrayList<ButtonDescriptor> keyCommands = new ArrayList<>();
        keyCommands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController target, View view) {
                SimpleKeyboardFragment.this.getCurrentModel().resizeKeys();
                return false;
            }
        }));
        mBtnFive = (ButtonController) view.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_five);
        mBtnFive.setCommands(keyCommands);
        addKey(mBtnFive);
    }

    /**
     * Binds btn_six to relayoutKeys(). The local named btnFive holds the btn_six controller, and
     * the layout must contain that id.
     */
    private void bindSix(View view) {
        ButtonController btnFive;
        ArrayList<ButtonDescriptor> keyCommands = new ArrayList<>();
        keyCommands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController target, View view) {
                SimpleKeyboardFragment.this.getCurrentModel().relayoutKeys();
                return false;
            }
        }));
        btnFive = (ButtonController) view.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_six);
        btnFive.setCommands(keyCommands);
        addKey(btnFive);
    }


    /**
     * Binds btn_seven to snapKeys(); the id must be present, since a null lookup result is
     * dereferenced.
     */
    private void bindSeven(View view) {
        ButtonController btnFive;
        ArrayList<ButtonDescriptor> keyCommands = new ArrayList<>();
        keyCommands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController target, View view) {
                SimpleKeyboardFragment.this.getCurrentModel().snapKeys();
                return false;
            }
        }));
        btnFive = (ButtonController) view.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_seven);
        btnFive.setCommands(keyCommands);
        addKey(btnFive);
    }

    /**
     * Binds btn_eight to alignKeys(); the id must be present, since a null lookup result is
     * dereferenced.
     */
    private void bindEight(View view) {
        ButtonController btnFive;
        ArrayList<ButtonDescriptor> keyCommands = new ArrayList<>();
        keyCommands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController target, View view) {
                SimpleKeyboardFragment.this.getCurrentModel().alignKeys();
                return false;
            }
        }));
        btnFive = (ButtonController) view.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_eight);
        btnFive.setCommands(keyCommands);
        addKey(btnFive);
    }


    /**
     * Binds btn_nine to spaceKeys(); the id must be present, since a null lookup result is
     * dereferenced.
     */
    private void bindNine(View view) {
        ButtonController btnFive;
        ArrayList<ButtonDescriptor> keyCommands = new ArrayList<>();
        keyCommands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController target, View view) {
                SimpleKeyboardFragment.this.getCurrentModel().spaceKeys();
                return false;
            }
        }));
        btnFive = (ButtonController) view.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_nine);
        btnFive.setCommands(keyCommands);
        addKey(btnFive);
    }

    /**
     * Binds btn_zero to shuffleKeys(); the id must be present, since a null lookup result is
     * dereferenced.
     */
    private void bindZero(View view) {
        ButtonController btnFive;
        ArrayList<ButtonDescriptor> keyCommands = new ArrayList<>();
        keyCommands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController target, View view) {
                SimpleKeyboardFragment.this.getCurrentModel().shuffleKeys();
                return false;
            }
        }));
        btnFive = (ButtonController) view.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_zero);
        btnFive.setCommands(keyCommands);
        addKey(btnFive);
    }


    /**
     * Binds btn_decimal_separator to toggleShift() on the current model; the id must be present in
     * the layout.
     */
    private void bindDecimalSeparator(View view) {
        ButtonController btnFive;
        ArrayList<ButtonDescriptor> keyCommands = new ArrayList<>();
        keyCommands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController target, View view) {
                SimpleKeyboardFragment.this.getCurrentModel().toggleShift();
                return false;
            }
        }));
        btnFive = (ButtonController) view.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_decimal_separator);
        btnFive.setCommands(keyCommands);
        addKey(btnFive);
    }


    /**
     * Binds btn_closed_parentheses to attachKeyboard() on the current model; the id must be
     * present in the layout.
     */
    private void bindClosedParentheses(View view) {
        ButtonController btnFive;
        ArrayList<ButtonDescriptor> keyCommands = new ArrayList<>();
        keyCommands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController target, View view) {
                SimpleKeyboardFragment.this.getCurrentModel().attachKeyboard();
                return false;
            }
        }));
        btnFive = (ButtonController) view.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_closed_parentheses);
        btnFive.setCommands(keyCommands);
        addKey(btnFive);
    }


    /**
     * Binds btn_open_parentheses to detachKeyboard(). setupButtons calls this first, so a layout
     * without this id throws before any other key is bound.
     */
    private void bindOpenParentheses(View view) {
        ButtonController openParenthesesButtonController;
        ArrayList<ButtonDescriptor> keyCommands = new ArrayList<>();
        keyCommands.add(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController target, View view) {
                SimpleKeyboardFragment.this.getCurrentModel().detachKeyboard();
                return false;
            }
        }));
        openParenthesesButtonController = (ButtonController) view.findViewById(com.tool.calculator.casio.fx991.es.plus.R.id.btn_open_parentheses);
        openParenthesesButtonController.setCommands(keyCommands);
        addKey(openParenthesesButtonController);
    }

    /**
     * Inflates the layout id returned by a new KeyboardManager built on this fragment's context.
     * attachToRoot is false because the fragment framework adds the returned view to the container
     * itself. The saved-state bundle is not read.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(new KeyboardManager(getContext()).getKeyboardId(), viewGroup, false);
    }

    /**
     * Left empty, so a cursor-up request from the host has no effect on this keyboard.
     */
    @Override
    public void cursorUp() {
    }

    /**
     * Left empty, so a cursor-down request from the host has no effect on this keyboard.
     */
    @Override
    public void cursorDown() {

    }

    /**
     * Resets the controllers already in keys, then binds keys in a fixed order. The order matters
     * when an id is missing. A bind without a null check throws and skips every bind and
     * buttonBinder call after it. For example, a layout lacking btn_five gets the parentheses and
     * keys one to four bound, then the exception stops the rest.
     */
    @Override
    protected void setupButtons(View view) {
        // Runs before any bind, so each controller still held in keys from an earlier setup is
        // reset before new commands are attached.
        for (ButtonController resetButton : keys) {
            resetButton.reset();
        }

        // The parentheses are bound first, and both lack a null check, so they are the first ids
        // the layout must contain.
        bindOpenParentheses(view);
        bindClosedParentheses(view);
        bindOne(view);
        bindTwo(view);
        bindThree(view);
        bindFour(view);
        bindFive(view);
        bindSix(view);
        bindSeven(view);
        bindEight(view);
        bindNine(view);
        bindZero(view);
        bindDecimalSeparator(view);
        bindDivide(view);
        bindAdd(view);
        bindSubtract(view);
        bindMultiply(view);
        bindAns(view);
        bindEquals(view);
        bindFraction(view);
        bindSqrt(view);
        // These ids receive no custom command here. The button binder handles them directly and does
        // not register them through addKey.
        buttonBinder.onButtonClick(view, com.tool.calculator.casio.fx991.es.plus.R.id.btn_s_to_d);
        buttonBinder.onButtonClick(view, com.tool.calculator.casio.fx991.es.plus.R.id.btn_percent);
        // The plus/minus key is bound between the button binder calls, but like the other bind methods
        // it is added to the keys list.
        bindPlusMinus(view);
        buttonBinder.onButtonClick(view, com.tool.calculator.casio.fx991.es.plus.R.id.btn_clear);
        buttonBinder.onButtonClick(view, com.tool.calculator.casio.fx991.es.plus.R.id.btn_delete);
        buttonBinder.onButtonClick(view, com.tool.calculator.casio.fx991.es.plus.R.id.btn_left);
        buttonBinder.onButtonClick(view, com.tool.calculator.casio.fx991.es.plus.R.id.btn_fact);
        buttonBinder.onButtonClick(view, com.tool.calculator.casio.fx991.es.plus.R.id.btn_m_clear);
        buttonBinder.onButtonClick(view, com.tool.calculator.casio.fx991.es.plus.R.id.btn_m_plus);
        buttonBinder.onButtonClick(view, com.tool.calculator.casio.fx991.es.plus.R.id.btn_m_minus);
        buttonBinder.onButtonClick(view, com.tool.calculator.casio.fx991.es.plus.R.id.btn_m_recall);
        buttonBinder.onButtonClick(view, com.tool.calculator.casio.fx991.es.plus.R.id.btn_power);
        buttonBinder.onButtonClick(view, com.tool.calculator.casio.fx991.es.plus.R.id.btn_exp);
        // txt_angle_mode has a txt_ prefix but goes through the same buttonBinder call as the
        // button ids.
        buttonBinder.onButtonClick(view, com.tool.calculator.casio.fx991.es.plus.R.id.txt_angle_mode);
        // btn_reciprocal is the last call. It runs only if every unchecked bind above found its
        // view.
        buttonBinder.onButtonClick(view, com.tool.calculator.casio.fx991.es.plus.R.id.btn_reciprocal);
    }

}
