/*
 * Abstract fragment that hosts a calculator keypad and routes key presses to a stack of keyboard
 * controllers. In onCreate it reads the starting mode from the arguments, builds a button binder
 * through KeyboardManager and registers a paste broadcast receiver. onCreateView inflates the
 * layout and fills the pager, and onViewCreated then wires every key through setupButtons.
 * Controllers are stacked: addKey(KeyboardController) covers the top and pushes a new one,
 * getDisplayModel pops back, and dismissKeyboard empties the stack, each saving settings into the
 * "keyboard" preferences. The create*Binding factories build ButtonDescriptors whose converters
 * insert tokens into whichever controller they receive.
 */
package casio.calculator.keyboard;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.soltavik.common.util.DebugLog;
import com.soltavik.common.util.DensityUtils;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.history.HistoryActivity;
import com.tool.calculator.casio.fx991.es.plus.view.ScrollGestureLayout;
import com.tool.calculator.casio.fx991.es.plus.view.viewgroup.KeyboardViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

import casio.calculator.CalculatorHost;
import casio.calculator.adapters.FormPagerAdapter;
import casio.calculator.keybinding.CalculusKeyBinder;
import casio.calculator.keybinding.ComplexKeyBinder;
import casio.calculator.keybinding.FuncListKeyBinder;
import casio.calculator.keybinding.LogicKeyBinder;
import casio.calculator.keybinding.MathMenuKeyBinder;
import casio.calculator.keybinding.ShiftGuardedCommand;
import casio.calculator.keybinding.VariableKeyBinder;
import casio.calculator.keybinding.VectorMatrixKeyBinder;
import casio.calculator.keyboard.handler.ButtonClickListener;
import casio.calculator.touch.RepeatTouchListener;
import casio.calculator.mode.CalcMode;
import casio.calculator.mode.Mode;
import casio.calculator.mode.ModeRegistry;
import casio.functions.Function;
import casio.functions.FunctionFactory;
import casio.expr.token.Token;
import casio.e.async.Job;
import casio.engine.rules.converter.ViewConverter;
import casio.engine.rules.result.FormatResult;
import casio.help.FunctionsDialog;
import casio.settings.PreferenceStore;
import casio.view.button.ButtonController;
import casio.view.button.ButtonDescriptor;
import casio.view.button.CommandMode;
import ti84.keypad.KeypadBinder;

public abstract class BaseKeyboardFragment extends Fragment implements
        View.OnClickListener,
        View.OnLongClickListener,
        View.OnTouchListener,
        CalculatorHost.KeyboardHost {

    /* Preference key: whether the help dialog on the first click is still to be shown */
    public static final String KEY_FIRST_CLICK_EQUAL = "KEY_FIRST_CLICK_EQUAL";
    /**
     * Broadcast action that triggers {@link #onPaste()}
     */
    public static final String ACTION_PASTE = "casio.calculator.keyboards.ACTION_PASTE";
    private static final String LOG_TAG = "BaseKeyboardFragment";
    /**
     * Argument key for the mode the keyboard is created with
     */
    public static final String EXTRA_DEFAULT_MODE = "FullKeyboardFragment.EXTRA_DEFAULT_MODE";
    /**
     * Every ButtonController passed to either addKey(ButtonController) or addKeyWithTouch;
     * showStatus and setupButtons walk it. Duplicates are not filtered, so a key added twice is
     * reset and switched twice.
     */
    @NonNull
    protected final ArrayList<ButtonController> keys = new ArrayList<>();
    /**
     * The top entry is the active controller. getDisplayModel pops and then peeks, so it needs at
     * least two entries, or Stack throws EmptyStackException.
     */
    @NonNull
    protected final Stack<KeyboardController> keyboardStack = new Stack<>();
    /**
     * The keyboard view pager
     */
    protected KeyboardViewPager keyboardPager;
    protected ScrollGestureLayout leftPad;
    /**
     * Assigned in onCreate through setButtonListener; setupButtons reads it, so it has a value
     * only once onCreate has run.
     */
    protected ButtonClickListener buttonBinder;
    protected PreferenceStore settings;
    protected Mode mode;
    /**
     * Reacts only to intents whose action equals ACTION_PASTE; null intents and any other action
     * are ignored.
     */
    private BroadcastReceiver pasteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (ACTION_PASTE.equals(intent.getAction())) {
                    onPaste();
                }
            }
        }
    };

    /**
     * Recursively apply textSizeScale to all ButtonController views under given root.
     */
    private void applyTextSizeScale(View root, float scale) {
        // Depth-first walk. A ButtonController that is also a ViewGroup gets the scale and still
        // has its children visited.
        if (root == null) return;
        if (root instanceof ButtonController) {
            ((ButtonController) root).setTextSizeScale(scale);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                applyTextSizeScale(group.getChildAt(i), scale);
            }
        }
    }


    /**
     * show array of string choose, each string is a function;
     * the chosen one is put into the current keyboard
     *
     * @param functions  the function strings
     * @param clickedKey the button click, it will show view near this button
     */
    private void showStringArrayPicker(String[] functions, View clickedKey) {
        // Arrays.asList gives a fixed-size list view over the array, which is handed to the dialog
        // as its choices.
        List<String> strings = Arrays.asList(functions);
        FunctionsDialog dialog = FunctionsDialog.newInstance(strings, new Job.ResultCallback() {
            @Override
            public void onSuccess(FormatResult result) {
                // The chosen entry arrives as the first element of the result output and is cast
                // to Function. It is inserted only when a current controller is returned; onError
                // does nothing.
                KeyboardController controller = getCurrentModel();
                if (controller != null) {
                    controller.insertToken((Function) result.getOutput().get(0));
                }
            }


            @Override
            public void onError(Exception e) {

            }
        });
        // The popup is shown anchored near the clicked key.
        DensityUtils.showPopup(getActivity(), dialog, clickedKey);
    }

    @Nullable
    @SuppressLint("WrongConstant")
    private SharedPreferences getKeyboardPrefs() {
        // Private preferences file named "keyboard", shared by addKey, getDisplayModel and
        // dismissKeyboard to save and load controller settings.
        return getContext().getSharedPreferences("keyboard", Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // KeyboardManager chooses the layout id for the hosting activity; the pager is looked up
        // under the inflated root and null-checked.
        View root = inflater.inflate(new KeyboardManager(getActivity()).getLayoutId(), container, false);
        keyboardPager = root.findViewById(R.id.container_keyboard);
        leftPad = root.findViewById(R.id.pad_left);
        if (keyboardPager != null) {
            keyboardPager.setAdapter(new FormPagerAdapter(this));
            // keep every page alive so the view pager never destroys one
            PagerAdapter adapter = keyboardPager.getAdapter();
            if (adapter != null) {
                keyboardPager.setOffscreenPageLimit(adapter.getCount());
            }
        }
        return root;
    }

    @Override
    public KeyboardController getDisplayModel() {
        if (DebugLog.DEBUG) {
            DebugLog.log(LOG_TAG, "popKeyboardListener() called");
        }
        // The top controller is popped first and its settings are saved, so they persist after it
        // leaves. The controller beneath then restores the display info saved when addKey covered
        // it, and becomes current. Example: with stack [A, B], B is saved and removed, A is
        // restored and returned.
        KeyboardController pop = keyboardStack.pop();
        SharedPreferences prefs = getKeyboardPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        pop.saveSettings(editor);
        editor.apply();
        KeyboardController keyboard = keyboardStack.peek();
        keyboard.restoreDisplayInfo();
        setCurrentModel(keyboard);
        return keyboard;
    }

    /**
     * row and col are captured final and passed to insertMatrixBlock on each press, e.g. (2, 3)
     * always calls insertMatrixBlock(2, 3). The converter always returns false. warnReplace
     * chooses a ShiftGuardedCommand over a plain ButtonDescriptor.
     */
    public ButtonDescriptor createMatrixBinding(CommandMode commandMode, final int row, final int col, boolean warnReplace) {
        ViewConverter<Boolean, KeyboardController> mb_2 = new ViewConverter<Boolean, KeyboardController>() {
            @NonNull
            @Override
            public Boolean convert(KeyboardController input, View view) {
                if (input != null) {
                    input.insertMatrixBlock(row, col);
                }
                return false;
            }
        };
        if (warnReplace) {
            return new ShiftGuardedCommand(commandMode, mb_2);
        } else {
            return new ButtonDescriptor(commandMode, mb_2);
        }
    }

    /**
     * index is captured and passed to insertConstantBlock on each press. onInverse decides whether
     * the descriptor is a ShiftGuardedCommand.
     */
    public ButtonDescriptor createVectorBinding(CommandMode commandMode, final int index, final boolean onInverse) {
        ViewConverter<Boolean, KeyboardController> mb_2 = new ViewConverter<Boolean, KeyboardController>() {
            @NonNull
            @Override
            public Boolean convert(KeyboardController input, View view) {
                if (input != null) {
                    input.insertConstantBlock(index);
                }
                return false;
            }
        };
        if (onInverse) {
            return new ShiftGuardedCommand(commandMode, mb_2);
        } else {
            return new ButtonDescriptor(commandMode, mb_2);
        }
    }

    public ButtonDescriptor createExprBinding(CommandMode commandMode, final Token token, boolean warnReplace) {
        ViewConverter<Boolean, KeyboardController> mb_2 = new ViewConverter<Boolean, KeyboardController>() {
            @NonNull
            @Override
            public Boolean convert(KeyboardController input, View view) {
                // token.copy() is called on every press, before the null check, and that result is
                // inserted rather than the captured token itself.
                Token copy = token.copy();
                if (input != null) {
                    input.insertToken(copy);
                }
                return false;
            }
        };
        if (warnReplace) {
            return new ShiftGuardedCommand(commandMode, mb_2);
        } else {
            return new ButtonDescriptor(commandMode, mb_2);
        }
    }

    public ButtonDescriptor createStringBinding(CommandMode commandMode, final String name, boolean warnReplace) {
        ViewConverter<Boolean, KeyboardController> mb_2 = new ViewConverter<Boolean, KeyboardController>() {
            @NonNull
            @Override
            public Boolean convert(KeyboardController input, View view) {
                if (input != null) {
                    // A new Function is built from the captured name on each press, only when a
                    // controller is given.
                    Function curFunction = FunctionFactory.createPlain(name);
                    input.insertToken(curFunction);
                }
                return false;
            }
        };
        if (warnReplace) {
            return new ShiftGuardedCommand(commandMode, mb_2);
        } else {
            return new ButtonDescriptor(commandMode, mb_2);
        }
    }

    /**
     * show array of string choose, each string is a function;
     * the chosen one is put into the current keyboard
     *
     * @param functions  - id array string
     * @param clickedKey the button click, it will show view near this button
     */
    public void showStringArray(int functions, View clickedKey) {
        // functions is a string-array resource id; getResources needs the fragment to be attached.
        String[] array = getResources().getStringArray(functions);
        showStringArrayPicker(array, clickedKey);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists, using the binder assigned in onCreate.
        setupButtons(view);
    }

    @Override
    public void addKey(KeyboardController listener) {
        if (DebugLog.DEBUG) {
            DebugLog.log(LOG_TAG, "pushKeyboardListener() called with: " + "listener = [" + listener + "]");
        }
        // The covered controller saves its display info so getDisplayModel can restore it later.
        // The new controller is then pushed, made current, and given the saved settings.
        if (!keyboardStack.isEmpty() && keyboardStack.peek() != null) {
            keyboardStack.peek().saveDisplayInfo();
        }
        keyboardStack.push(listener);
        setCurrentModel(listener);
        listener.loadSettings(getKeyboardPrefs());
    }


    /**
     * This setter method allow change listener
     *
     * @param newListener binds the buttons of the keyboard views
     */
    @Override
    public void setButtonListener(ButtonClickListener newListener) {
        this.buttonBinder = newListener;
    }

    @Override
    public void showStatus(CommandMode mode) {
        // Pushes the new command mode to every registered key, e.g. after a shift press changes
        // the mode.
        for (ButtonController key : keys) {
            key.selectMode(mode);
        }
    }

    /**
     * This function normally use to add button to list.
     * It will setup basic listener for button
     *
     * @param button the button view see {@link ButtonController}
     */
    @Override
    public void addKey(ButtonController button) {
        // Null is ignored. The button is cast to View, so each ButtonController passed in must be
        // a View. This fragment becomes its click, long-click and touch listener.
        if (button == null) return;
        keys.add(button);
        View keyView = (View) button;
        keyView.setOnClickListener(this);
        keyView.setOnLongClickListener(this);
        keyView.setOnTouchListener(this);
    }

    @Override
    public void addKeyWithTouch(ButtonController button, boolean needRepeat) {
        if (button == null) return;
        keys.add(button);
        View keyView = (View) button;
        // With needRepeat false the key is only recorded and no listener is attached here. With
        // true, a RepeatTouchListener is built with 400 and 200 and this fragment as both click
        // and long-click listener.
        if (needRepeat) {
            keyView.setOnTouchListener(new RepeatTouchListener(400, 200, this, this));
        }
    }

    public abstract void onCopy();

    public PreferenceStore getSettings() {
        return settings;
    }

    /**
     * unregister receiver when destroy
     */
    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; skipped when no context is attached at this
        // point.
        Context context = getContext();
        if (context != null) {
            context.unregisterReceiver(pasteReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Same converter as createExprBinding: each press inserts token.copy(). onInverse selects the
     * ShiftGuardedCommand.
     */
    public ButtonDescriptor createBinding(CommandMode commandMode, final Token token, boolean onInverse) {
        ViewConverter<Boolean, KeyboardController> mb_2 = new ViewConverter<Boolean, KeyboardController>() {
            @NonNull
            @Override
            public Boolean convert(KeyboardController input, View view) {
                Token copy = token.copy();
                if (input != null) {
                    input.insertToken(copy);
                }
                return false;
            }
        };
        if (onInverse) {
            return new ShiftGuardedCommand(commandMode, mb_2);
        } else {
            return new ButtonDescriptor(commandMode, mb_2);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = PreferenceStore.create(getContext());
        // COMPUTE is the default; an EXTRA_DEFAULT_MODE argument is looked up in ModeRegistry and
        // the result replaces it.
        mode = CalcMode.COMPUTE;
        if (getArguments() != null && getArguments().getString(EXTRA_DEFAULT_MODE) != null) {
            String m = getArguments().getString(EXTRA_DEFAULT_MODE);
            Mode newMode = ModeRegistry.findByKey(m);
            if (m != null) {
                this.mode = newMode;
            }
        }
        // KeyboardManager builds the binder for this activity and the chosen mode, passing this
        // fragment as host.
        ButtonClickListener basicKeyboard = new KeyboardManager(getActivity()).createKeyboard(this, mode);
        // The button binder of the base keyboard is set during onCreate, before any view exists,
        // so setupButtons always has a binder once the fragment is created.
        setButtonListener(basicKeyboard);
        if (getContext() != null) {
            // Registered here in onCreate and unregistered in onDestroy, so each registration is
            // paired with exactly one unregistration.
            getContext().registerReceiver(pasteReceiver, new IntentFilter(ACTION_PASTE));
        }
    }

    protected void setupButtons(@NonNull View v) {
        // reset button states first
        for (ButtonController key : keys) {
            // Every previously registered key is reset before rebinding, so state from an earlier
            // binding does not carry into the new view.
            key.reset();
        }
        long t = System.currentTimeMillis();
        final ButtonClickListener buttonBinder = this.buttonBinder;
        // A KeypadBinder binds the whole view in one call. Any other binder gets each fixed button
        // id through onButtonClick with the root view, and then seven key-binder groups are run.
        if (buttonBinder instanceof KeypadBinder) {
            KeypadBinder ti84Binder = (KeypadBinder) buttonBinder;
            // update all buttons
            ti84Binder.bindAllButtons(v);
        } else {
            buttonBinder.onButtonClick(v, R.id.btn_shift);
            buttonBinder.onButtonClick(v, R.id.btn_alpha);
            buttonBinder.onButtonClick(v, R.id.btn_left);
            buttonBinder.onButtonClick(v, R.id.btn_modes);
            buttonBinder.onButtonClick(v, R.id.btn_main_keyboard);
            buttonBinder.onButtonClick(v, R.id.btn_secondary_keyboard);
            buttonBinder.onButtonClick(v, R.id.btn_calc);
            buttonBinder.onButtonClick(v, R.id.btn_defined_integrate);
            buttonBinder.onButtonClick(v, R.id.btn_reciprocal);
            buttonBinder.onButtonClick(v, R.id.btn_log_n);
            buttonBinder.onButtonClick(v, R.id.btn_frac);
            buttonBinder.onButtonClick(v, R.id.btn_sqrt);
            buttonBinder.onButtonClick(v, R.id.btn_square);
            buttonBinder.onButtonClick(v, R.id.btn_power);
            buttonBinder.onButtonClick(v, R.id.btn_log10);
            buttonBinder.onButtonClick(v, R.id.btn_ln);
            buttonBinder.onButtonClick(v, R.id.btn_neg);
            buttonBinder.onButtonClick(v, R.id.btn_degree);
            buttonBinder.onButtonClick(v, R.id.btn_hyp);
            buttonBinder.onButtonClick(v, R.id.btn_sin);
            buttonBinder.onButtonClick(v, R.id.btn_cos);
            buttonBinder.onButtonClick(v, R.id.btn_tan);
            buttonBinder.onButtonClick(v, R.id.btn_rcl);
            buttonBinder.onButtonClick(v, R.id.btn_eng);
            buttonBinder.onButtonClick(v, R.id.btn_open_parentheses);
            buttonBinder.onButtonClick(v, R.id.btn_closed_parentheses);
            buttonBinder.onButtonClick(v, R.id.btn_s_to_d);
            buttonBinder.onButtonClick(v, R.id.btn_m_plus);
            buttonBinder.onButtonClick(v, R.id.btn_seven);
            buttonBinder.onButtonClick(v, R.id.btn_eight);
            buttonBinder.onButtonClick(v, R.id.btn_nine);
            buttonBinder.onButtonClick(v, R.id.btn_delete);
            buttonBinder.onButtonClick(v, R.id.btn_clear);
            buttonBinder.onButtonClick(v, R.id.btn_four);
            buttonBinder.onButtonClick(v, R.id.btn_five);
            buttonBinder.onButtonClick(v, R.id.btn_six);
            buttonBinder.onButtonClick(v, R.id.btn_multiply);
            buttonBinder.onButtonClick(v, R.id.btn_divied);
            buttonBinder.onButtonClick(v, R.id.btn_one);
            buttonBinder.onButtonClick(v, R.id.btn_two);
            buttonBinder.onButtonClick(v, R.id.btn_three);
            buttonBinder.onButtonClick(v, R.id.btn_add);
            buttonBinder.onButtonClick(v, R.id.btn_subtract);
            buttonBinder.onButtonClick(v, R.id.btn_zero);
            buttonBinder.onButtonClick(v, R.id.btn_decimal_separator);
            buttonBinder.onButtonClick(v, R.id.btn_exp);
            buttonBinder.onButtonClick(v, R.id.btn_ans);
            buttonBinder.onButtonClick(v, R.id.btn_equals);
            buttonBinder.onButtonClick(v, R.id.txt_angle_mode);

            // Each group binder is built with this fragment and then given it again, together with
            // the root view, to bind its keys.
            FuncListKeyBinder funcListKeyBinder = new FuncListKeyBinder(this);
            funcListKeyBinder.bindKeys(this, v);

            VariableKeyBinder variableKeyBinder = new VariableKeyBinder(this);
            variableKeyBinder.convert(this, v);

            CalculusKeyBinder calculusKeyBinder = new CalculusKeyBinder(this);
            calculusKeyBinder.bindCalculusKeys(this, v);

            ComplexKeyBinder complexKeyBinder = new ComplexKeyBinder(this);
            complexKeyBinder.bindComplexKeys(this, v);

            VectorMatrixKeyBinder vectorMatrixKeyBinder = new VectorMatrixKeyBinder(this);
            vectorMatrixKeyBinder.convert(this, v);

            LogicKeyBinder logicKeyBinder = new LogicKeyBinder(this);
            logicKeyBinder.bindLogicKeys(this, v);

            MathMenuKeyBinder mathMenuKeyBinder = new MathMenuKeyBinder(this);
            mathMenuKeyBinder.bindMathMenu(this, v);
        }
        // The elapsed time since t is logged only in debug builds.
        if (DebugLog.DEBUG) {
            DebugLog.log(LOG_TAG, "setupButtons: time = " + (System.currentTimeMillis() - t));
        }
    }

    protected void dismissKeyboard() {
        // One editor collects the settings of every popped controller and is applied once. The
        // stack ends empty, so getDisplayModel fails until addKey pushes again.
        SharedPreferences prefs = getKeyboardPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        while (!keyboardStack.isEmpty()) {
            KeyboardController listener = keyboardStack.pop();
            listener.saveSettings(editor);
        }
        editor.apply();
    }

    /**
     * If viewpager show second page, click will show main page
     *
     * @return return true if we handle back press, return false if otherwise
     */
    @Override
    public boolean isEditing() {
        // Back handling: on any page other than 0 the pager returns to page 0 and the press is
        // consumed; on page 0 it returns false so the caller can handle it.
        if (keyboardPager != null && keyboardPager.getCurrentItem() != 0) {
            keyboardPager.setCurrentItem(0);
            return true;
        }
        return false;
    }

    public void showFirstClickHelp() {
        if (getActivity() == null) return;
        // The flag defaults to true, so the first call shows the dialog. Only the OK button clears
        // it, so a dialog dismissed any other way appears again on the next call. Test runs
        // detected by DebugLog.isTesting skip the dialog.
        if (settings.readBoolean(KEY_FIRST_CLICK_EQUAL, true)) {
            if (!DebugLog.isTesting(getActivity())) {
                //Creating dialog box
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(R.string.message_help_change_other_format)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                settings.putBoolean(KEY_FIRST_CLICK_EQUAL, false);
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                DensityUtils.showDialog(getActivity(), alert);
            }
        }
    }

    public void openSettingsActivity() {
        // Starts HistoryActivity for a result with request code 1002; does nothing when the
        // fragment is detached.
        Intent intent = new Intent(getActivity(), HistoryActivity.class);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.startActivityForResult(intent, 1002);
        }
    }

    public abstract void onPaste();

    @Override
    public void onResume() {
        super.onResume();
        // Only a positive scale other than 1.0 is applied. For example, 1.2 is set on every
        // ButtonController under the root, while 1.0 or 0 leaves the keys untouched. This runs on
        // every resume, so a changed setting takes effect when the fragment comes back.
        float currentScale = settings.getKeyboardFontScale();
        if (currentScale > 0 && currentScale != 1.0f) {
            View rootView = getView();
            if (rootView != null) {
                applyTextSizeScale(rootView, currentScale);
            }
        }
    }
}
