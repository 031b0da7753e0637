/*
 * Hosts the full calculator keyboard and installs one KeyboardController per calculator mode, held
 * in innerFragment, when the mode changes. Key clicks, paste tokens, saved state and unhandled
 * preference keys all go to that controller, while cursor moves go to the host's display model. A
 * display that arrives before a controller and host are both present is kept in pendingInput and
 * applied in setCurrentModel. onViewCreated sets up sound and vibration, applies settings and then
 * selects the saved or default mode, and onSaveInstanceState stores the mode for that restore. The
 * preference listener is registered in onResume and unregistered in onDestroyView.
 */
package casio.calculator.keyboard;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.document.DocumentActivity;
import com.tool.calculator.casio.fx991.es.plus.formulas.FormulasActivity;
import com.tool.calculator.casio.fx991.es.plus.main.CalculatorActivity;
import com.tool.calculator.casio.fx991.es.plus.view.calcbutton.CalcAutofitTextButton;

import casio.calculator.CalculatorHost;
import casio.calculator.TabletDetector;
import casio.calculator.compute.ComplexFragment;
import casio.calculator.compute.ComputeController;
import casio.calculator.solve.SolvePresenter;
import casio.calculator.equation.solver.ExtremaResultHandler;
import casio.calculator.equation.solver.InequalityResultHandler;
import casio.calculator.equation.solver.MultiResultHandler;
import casio.calculator.equation.solver.SingleResultHandler;
import casio.calculator.equation.solver.SolutionPresenter;
import casio.calculator.equation.solver.SystemResultHandler;
import casio.calculator.adapters.FunctionListAdapter;
import casio.calculator.mode.CalcMode;
import casio.calculator.mode.EquationMode;
import casio.calculator.mode.InequalityMode;
import casio.calculator.mode.Mode;
import casio.calculator.mode.ModeRegistry;
import casio.calculator.mode.PolynomialMode;
import casio.calculator.mode.SystemEquationMode;
import casio.calculator.programmer.ProgrammerPresenter;
import casio.calculator.stat2.StatFragment;
import casio.calculator.table2.TablePresenter;
import casio.calculator.ui.matrix.MatrixScreen;
import casio.calculator.vector.VectorFragment;
import casio.convert.PlainTextConverter;
import casio.clipboard.ClipboardManager2;
import casio.config.remote.ConfigKeys;
import casio.expr.token.Token;
import casio.engine.format.ExpressionFormatter;
import casio.expression.ExpressionList;
import casio.ui.document.HelpDocument;
import casio.unitconvert.UnitConverterPresenter;
import casio.util.ClipboardHelper;
import casio.view.button.ButtonController;
import casio.view.gesture.ScrollListener;
import com.soltavik.common.util.DebugLog;
import com.soltavik.common.util.DensityUtils;
import ti84.editor.Ti84KeyboardListener;

/**
 * Full calculator keyboard that switches between the calculator modes.
 */
public class FullKeyboardFragment extends BaseKeyboardFragment implements
        SharedPreferences.OnSharedPreferenceChangeListener,
        View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, ScrollListener {
    /**
     * Argument key for the active flag; when it is false, onViewCreated selects no mode and
     * onClick ignores every click.
     */
    public static final String EXTRA_ACTIVE = "EXTRA_ACTIVE";
    /**
     * Bundle key under which onSaveInstanceState stores currentMode; onViewCreated restores a mode
     * only when this key is present.
     */
    private static final String KEY_MODE = "KEY_MODE";
    private static final String TAG = "FullKeyboardFragment";
    /**
     * Host callback; while it is null, switchMode skips showMode, the cursor methods do nothing
     * and setCurrentModel neither wires the controller nor applies pendingInput.
     */
    private CalculatorHost.CalculatorContext listener;
    /**
     * Last mode applied by switchMode; it is null before the first switch, so the same-mode early
     * return cannot skip the first one.
     */
    private Mode currentMode;
    /**
     * Display held by setExpressions while no controller is installed; setCurrentModel applies it
     * and clears it once both a controller and the listener are present.
     */
    private ExpressionList pendingInput;
    private Vibrator vibrator;
    /**
     * Controller for the active mode; getCurrentModel returns it and setCurrentModel replaces it.
     */
    private KeyboardController innerFragment;
    private SoundPool soundPool;
    /**
     * -1 means no sample id has been obtained; onSharedPreferenceChanged stops the old sample only
     * when the id is not -1.
     */
    private int soundId = -1;
    private Dialog modeDialog;
    private AudioManager audioManager;
    /**
     * Set by the load-complete callback; playKeySound plays nothing until it is true.
     */
    private boolean soundLoaded = false;
    /**
     * Overwritten from the arguments in onViewCreated.
     */
    private boolean active = true;

    /**
     * Builds the fragment with the active flag and the default mode name stored in its arguments,
     * the mode under its own key separate from EXTRA_ACTIVE.
     */
    public static FullKeyboardFragment newInstance(boolean active, String mode) {
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_ACTIVE, active);
        args.putString("FullKeyboardFragment.EXTRA_DEFAULT_MODE", mode);
        FullKeyboardFragment fragment = new FullKeyboardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Logs user changes, returns early for the current mode, and otherwise picks a controller for
     * the new mode. It then rebuilds the button listener when leaving or entering BASE_N and
     * records the mode last. Each branch calls dismissKeyboard before addKey, in that order, and
     * calls showMode only when a listener is set.
     */
    private void switchMode(Mode newMode, boolean byUser) {
        //record user's change
        if (getContext() != null && byUser) {
            // Logged before the same-mode check, so reselecting the current mode is still
            // recorded.
            FirebaseAnalytics.getInstance(getContext()).logEvent(ConfigKeys.getChangeModeKey(newMode), new Bundle());
        }
        //do not reset if the mode is the same
        if (currentMode != null && currentMode.equals(newMode)) {
            // Leaves the controller, display and currentMode untouched.
            return;
        }

        //user change the mode, reset the display
        if (byUser) {
            // Only user-chosen switches reset the display; restoring a saved mode or applying the
            // default does not.
            FragmentActivity activity = getActivity();
            if (activity instanceof CalculatorActivity) {
                ((CalculatorActivity) activity).resetDisplay();
            }
        }
        //setup the new calculator mode
        if (CalcMode.COMPUTE.equals(newMode)) {
            dismissKeyboard();
            addKey(new ComputeController());
            if (listener != null) {
                listener.showMode(newMode);
            }
        } else if (CalcMode.COMPLEX.equals(newMode)) {
            dismissKeyboard();
            addKey(new ComplexFragment());
            if (listener != null) {
                listener.showMode(newMode);
            }
        } else if (CalcMode.STAT.equals(newMode)) {
            dismissKeyboard();
            addKey(new StatFragment());
            if (listener != null) {
                listener.showMode(newMode);
                // After showing STAT, the btn_one view is passed to the new controller's
                // onKeyDrop, but only when both the controller and the fragment view exist.
                KeyboardController block = getCurrentModel();
                if (block != null && getView() != null) {
                    block.onKeyDrop(getView().findViewById(R.id.btn_one));
                }
            }
        } else if (CalcMode.BASE_N.equals(newMode)) {
            dismissKeyboard();
            addKey(new ProgrammerPresenter());
            if (listener != null) {
                listener.showMode(CalcMode.BASE_N);
            }
        } else if (CalcMode.TABLE.equals(newMode)) {
            dismissKeyboard();
            addKey(new TablePresenter());
            if (listener != null) {
                listener.showMode(CalcMode.TABLE);
            }
        } else if (CalcMode.MATRIX.equals(newMode)) {
            dismissKeyboard();
            addKey(new MatrixScreen());
            if (listener != null) {
                listener.showMode(CalcMode.MATRIX);
                // getCurrentModel() and getView() are not null-checked here, unlike the STAT
                // branch. Both must be set by the time listener is present.
                getCurrentModel().onKeyBlur(getView().findViewById(R.id.btn_four));
            }
        } else if (CalcMode.VECTOR.equals(newMode)) {
            dismissKeyboard();
            addKey(new VectorFragment());
            if (listener != null) {
                listener.showMode(CalcMode.VECTOR);
                // Same pattern as MATRIX, passing the btn_five view to onKeyRelease.
                getCurrentModel().onKeyRelease(getView().findViewById(R.id.btn_five));
            }
        } else if (newMode instanceof InequalityMode) {
            // Inequality modes are cast to EquationMode and paired with a SingleResultHandler.
            SolvePresenter controller = new SolvePresenter<>((EquationMode) newMode, new SingleResultHandler());
            dismissKeyboard();
            addKey(controller);
            if (listener != null) {
                listener.showMode(newMode);
            }
        } else if (newMode instanceof PolynomialMode) {
            // The degree picks the handler: degree 2 uses ExtremaResultHandler and any other
            // degree, for example 3, uses MultiResultHandler.
            int degree = ((PolynomialMode) newMode).getDegree();
            if (degree == 2) {
                SolvePresenter controller = new SolvePresenter<>((EquationMode) newMode, new ExtremaResultHandler());
                dismissKeyboard();
                addKey(controller);
                if (listener != null) {
                    listener.showMode(newMode);
                }
            } else {
                SolvePresenter controller = new SolvePresenter<>((EquationMode) newMode, new MultiResultHandler());
                dismissKeyboard();
                addKey(controller);
                if (listener != null) {
                    listener.showMode(newMode);
                }
            }


        } else if (newMode instanceof SystemEquationMode) {
            // Variable counts 2, 3 and 4 each map to their own handler. Any other count matches no
            // case, so no controller is added, yet currentMode is still set below.
            int mode = ((SystemEquationMode) newMode).getVariableCount();
            switch (mode) {
                case 2:
                    SolvePresenter controller = new SolvePresenter<>((EquationMode) newMode, new SolutionPresenter());
                    dismissKeyboard();
                    addKey(controller);
                    if (listener != null) {
                        listener.showMode(newMode);
                    }
                    break;
                case 3:
                    controller = new SolvePresenter<>((EquationMode) newMode, new InequalityResultHandler());
                    dismissKeyboard();
                    addKey(controller);
                    if (listener != null) {
                        listener.showMode(newMode);
                    }
                    break;
                // Last case, so no break is needed.
                case 4:
                    controller = new SolvePresenter<>((EquationMode) newMode, new SystemResultHandler());
                    dismissKeyboard();
                    addKey(controller);
                    if (listener != null) {
                        listener.showMode(newMode);
                    }

            }
        } else if (newMode.equals(ModeRegistry.UNIT_CONVERTER)) {
            // A user pick opens the separate converter through the listener and returns before
            // currentMode is updated. A non-user switch installs UnitConverterPresenter in place.
            // With byUser true and no listener, nothing is installed but currentMode is still set.
            if (byUser) {
                if (listener != null) {
                    listener.openUnitConverter();
                    return;
                }
            } else {
                dismissKeyboard();
                addKey(new UnitConverterPresenter());
                if (listener != null) {
                    listener.showMode(newMode);
                }
            }
        } else if (newMode.equals(ModeRegistry.TI84_MODE)) {
            dismissKeyboard();
            addKey(new Ti84KeyboardListener());
            if (listener != null) {
                listener.showMode(ModeRegistry.TI84_MODE);
            }
        }

        //set extra keyboard
        if (currentMode == CalcMode.BASE_N) {
            KeyboardManager manager = new KeyboardManager(getContext());
            setButtonListener(manager.createKeyboard(this, newMode));
            setupButtons(getView());
        } else {
            if (newMode == CalcMode.BASE_N) {
                KeyboardManager manager = new KeyboardManager(getContext());
                setButtonListener(manager.createKeyboard(this, CalcMode.BASE_N));
                setupButtons(getView());
            }
        }
        // Assigned last so the BASE_N check above can compare against the previous mode.
        currentMode = newMode;
    }

    @SuppressLint("WrongConstant")
    private void initVibrator() {
        // Without a context the vibrator stays null, and vibrateKey then skips vibration.
        if (getContext() == null) return;
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    @SuppressLint("WrongConstant")
    private void initSoundPool() {
        if (getContext() == null) return;
        // API 21 and later use the builder with up to 10 streams; older devices get one stream on
        // the notification stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attribute = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            soundPool = new SoundPool.Builder()
                    .setAudioAttributes(attribute)
                    .setMaxStreams(10)
                    .build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
        }
        // Marks the pool ready when any sample finishes loading, whatever the status value.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundLoaded = true;
            }
        });
        // A missing or unreadable asset is only printed; soundId then stays -1.
        try {
            String path = settings.getSoundPath();
            soundId = soundPool.load(getContext().getAssets().openFd(path), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // playKeySound reads the music stream volume from this manager.
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Stops the current sample before releasing the pool's resources.
     */
    private void releaseSound() {
        if (soundPool != null) {
            soundPool.stop(soundId);
            soundPool.release();
        }
    }

    /**
     * Plays only when settings.isSwipeEnabled() is true. Volume is the music stream's current
     * level over its maximum, times 0.4; for example 10 of 15 gives 0.667 × 0.4 ≈ 0.27 on both
     * channels, with priority 1, no loop and normal rate.
     */
    private void playKeySound() {
        if (DebugLog.enabled) DebugLog.log(TAG, "playSound() called");
        if (settings.isSwipeEnabled()) {
            float currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            float volume = currentVolume / maxVolume;
            volume = volume * 0.4f;
            if (soundLoaded && soundPool != null) {
                soundPool.play(soundId, volume, volume, 1, 0, 1f);
            }
        }
    }

    /**
     * Vibrates for settings.getKeyRepeatDelay() milliseconds when haptic feedback is on; any
     * exception from the vibrator is swallowed.
     */
    private void vibrateKey() {
        boolean vibrateKey = (settings != null && vibrator != null) && settings.isHapticFeedback();
        if (vibrateKey) {
            try {
                vibrator.vibrate(settings.getKeyRepeatDelay());
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Feedback is initialised first, then clearDisplay applies the stored settings, and only
        // then is a mode selected.
        super.onViewCreated(view, savedInstanceState);
        initVibrator();
        initSoundPool();
        clearDisplay();

        active = getArguments().getBoolean(EXTRA_ACTIVE);
        if (active) {
            // A saved mode takes priority over the default mode. The controller restores its state
            // after switchMode, so the state goes to the newly installed controller.
            boolean stateSaved = savedInstanceState != null
                    && savedInstanceState.containsKey(KEY_MODE);
            if (stateSaved) {
                switchMode((Mode) savedInstanceState.getSerializable(KEY_MODE), false);
                if (innerFragment != null) {
                    innerFragment.restoreState(savedInstanceState);
                }
            } else {
                // Uses the mode field inherited from the base class as the default.
                switchMode(mode, false);
            }
        }
    }

    @Override
    public void setExpressions(ExpressionList display) {
        // With a controller present, the display goes straight to it and any held display is
        // dropped; otherwise the latest display replaces the held one.
        if (getCurrentModel() != null) {
            pendingInput = null;
            getCurrentModel().setDisplay(display);
        } else {
            pendingInput = display;
        }
    }

    /**
     * Set the callback for the calculator
     *
     * @param listener - callback for calculator
     */
    @Override
    public void setPresenter(CalculatorHost.CalculatorContext listener) {
        // An existing controller gets the new context at once; a controller set later receives it
        // in setCurrentModel.
        this.listener = listener;
        //set the logic fragment
        if (innerFragment != null) {
            innerFragment.setCalculatorContext(listener);
        }
    }

    @Override
    public void onCopy() {
        // Converts the controller's display to plain text and stores both the expression list and
        // the text in ClipboardManager2. A conversion or storage error is shown as a toast with
        // its message, and no controller gives the cannot-copy toast.
        if (getCurrentModel() != null) {
            try {
                PlainTextConverter converter = new PlainTextConverter();
                ExpressionList display = getCurrentModel().getDisplay();
                String decoded = converter.convert(display);

                ClipboardManager2 clipboardManager = ClipboardManager2.getInstance();
                clipboardManager.put(getContext(), display, decoded);

                DensityUtils.showToast(getActivity(), R.string.copied, 0);
            } catch (Exception e) {
                DensityUtils.showToast(getActivity(), e.getMessage(), 0);
            }
        } else {
            DensityUtils.showToast(getActivity(), R.string.cannot_copy, 0);
        }
    }

    @Override
    public void cursorLeft() {
        // Each cursor method moves the cursor in the host's display model and vibrates, but only
        // when a listener is set.
        if (listener != null) {
            listener.getDisplayModel().cursorLeft();
            vibrateKey();
        }
    }


    @Override
    public void cursorRight() {
        if (listener != null) {
            listener.getDisplayModel().cursorRight();
            vibrateKey();
        }
    }

    @Override
    public void cursorUp() {
        if (listener != null) {
            listener.getDisplayModel().cursorUp();
            vibrateKey();
        }
    }

    @Override
    public void cursorDown() {
        if (listener != null) {
            listener.getDisplayModel().cursorDown();
            vibrateKey();
        }
    }

    /**
     * Scroll callbacks from the left pad, which onSharedPreferenceChanged registers, do nothing
     * here.
     */
    @Override
    public void onPageScrollStart() {
    }

    @Override
    public void onPageScrollEnd() {

    }

    /**
     * Show the dialog to switch mode
     */
    @Override
    public void attachDisplayView(View anchor) {
        // A dialog still on screen is dismissed first, so only one mode dialog is shown at a time.
        if (modeDialog != null && modeDialog.isShowing()) {
            modeDialog.dismiss();
        }
        if (getContext() == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(R.layout.dialog_select_mode);
        modeDialog = builder.create();
        DensityUtils.sizeDialog(getActivity(), modeDialog);
        RecyclerView recyclerView = (RecyclerView) modeDialog.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(false);
        // Tablets and extra-large screens get a two-column grid with vertical and horizontal
        // dividers; other screens get a single list with vertical dividers.
        if (TabletDetector.isTablet(getContext()) || TabletDetector.isXLarge(getContext())) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),
                    DividerItemDecoration.VERTICAL));
            recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),
                    DividerItemDecoration.HORIZONTAL));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),
                    DividerItemDecoration.VERTICAL));
        }

        FunctionListAdapter adapter = new FunctionListAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // Choosing a mode dismisses the dialog and switches as a user change, so it is logged and
        // resets the display.
        adapter.setOnFunctionClickListener(new FunctionListAdapter.OnFunctionClickListener() {
            @Override
            public void onFunctionSelected(Mode item) {
                modeDialog.dismiss();
                switchMode(item, true);
            }

            @Override
            public void onFormulaClicked(Mode mode) {
                if (getContext() != null) {
                    FirebaseAnalytics.getInstance(getContext()).logEvent("open_math_formulas", new Bundle());
                }

                Intent intent = new Intent(getActivity(), FormulasActivity.class);
                // Passes the mode's help id to the formulas screen under this extra key, with
                // request code 0.
                intent.putExtra("com.tool.calculator.casio.fx991.es.plus.formulas.ytivitcAsalumroF_LYQkIYduUUXdfYor_rxuPzwkUGxLZX.EXTRA_DOCUMENT_ID",
                        mode.getHelpId());
                startActivityForResult(intent, 0);
            }

            @Override
            public void onDocumentClicked(Mode mode) {
                // Opens the document screen only when the mode has a help path, titled with the
                // mode's title text.
                if (getContext() == null || mode.getHelpPath() == null) return;
                Intent intent = new Intent(getActivity(), DocumentActivity.class);
                intent.putExtra("com.tool.calculator.casio.fx991.es.plus.document.ytivitcAtnemucoD_swbKoWQhwK_sAVYLrixxLuukaxFIbn.EXTRA_DOCUMENT",
                        new HelpDocument(mode.getHelpPath(), String.valueOf(mode.getTitle(getContext())),
                                null));
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Releases the sound pool and unregisters the preference listener that onResume
        // registered.
        releaseSound();
        PreferenceManager.getDefaultSharedPreferences(getContext()).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroyView();
    }

    @Override
    public KeyboardController getCurrentModel() {
        return innerFragment;
    }

    @Override
    public void setCurrentModel(KeyboardController Block) {
        // The status and context are applied only when a listener exists. Otherwise pendingInput
        // stays held until a later call where both are present.
        this.innerFragment = Block;
        if (this.innerFragment != null && listener != null) {
            showStatus(innerFragment.getCommandMode());
            innerFragment.setCalculatorContext(listener);
            if (pendingInput != null) {
                innerFragment.setDisplay(pendingInput);
                pendingInput = null;
            }
        }
    }

    @Override
    public void clearDisplay() {
        // Reapplies four settings by calling onSharedPreferenceChanged with null preferences. Keys
        // handled by the branches there never touch that null; any key falling to the last branch
        // passes it to the controller.
        Log.d(TAG, "updateFromSettings() called");
        onSharedPreferenceChanged(null, getString(R.string.key_sound_path));
        onSharedPreferenceChanged(null, getString(R.string.key_page_scroll));
        onSharedPreferenceChanged(null, getString(R.string.key_keyboard_scroll));
        onSharedPreferenceChanged(null, getString(R.string.key_decimal_separator));
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void pressKey(int id) {
        // Simulates a click on the first button view with the given id; an unknown id does
        // nothing.
        for (ButtonController button : keys) {
            if (button instanceof View) {
                if (button.getId() == id) {
                    onClick((View) button);
                    break;
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the mode and the controller's state; onViewCreated restores both in that order.
        super.onSaveInstanceState(outState);
        if (currentMode != null) {
            outState.putSerializable(KEY_MODE, currentMode);
        }
        if (innerFragment != null) {
            innerFragment.saveState(outState);
        }
    }

    @Override
    public void onPaste() {
        // Tries the app's structured clipboard first and falls back to parsing the system
        // clipboard text. Tokens are inserted only when a controller, listener and display model
        // all exist. Nothing found shows the empty toast, and any parse or insert error shows the
        // invalid-input toast.
        try {
            if (getContext() == null) return;
            ClipboardManager2 clipboardManager = ClipboardManager2.getInstance();
            ExpressionList expression = clipboardManager.fetch(getContext());
            if (expression == null) {
                CharSequence clipboardText = ClipboardHelper.getClipboardText(getContext());
                if (clipboardText != null) {
                    expression = ExpressionFormatter.parse(clipboardText.toString());
                }
            }

            if (expression != null) {
                if (getCurrentModel() != null && listener != null && listener.getDisplayModel() != null) {
                    getCurrentModel().insertTokens(expression.toArray(new Token[0]));
                }
            } else {
                DensityUtils.showToast(getActivity(), R.string.clipboard_empty, 0);
            }
        } catch (Exception e) {
            DensityUtils.showToast(getActivity(), R.string.invalid_input, 0);
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(getContext()).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // An inactive keyboard ignores clicks, including those forwarded by pressKey and
        // onLongClick.
        if(!active) return;
        DebugLog.logClick(v);
        int id = v.getId();
        // The two pager buttons show page 0 and page 1, and the setting button calls resetApp;
        // every other key goes to the controller.
        if (id == R.id.btn_main_keyboard) {
            if (keyboardPager != null) {
                keyboardPager.setCurrentItem(0);
            }
        } else if (id == R.id.btn_secondary_keyboard) {
            //switch the second panel
            if (keyboardPager != null) {
                keyboardPager.setCurrentItem(1);
            }
        } else if (id == R.id.btn_setting) {
            if (listener != null) {
                listener.resetApp();
            }

        } else {
            try {

                if (getCurrentModel() != null) {
                    getCurrentModel().onKeyClick(v);
                }
            } catch (Exception e) {
                if (DebugLog.enabled) {
                    DebugLog.error(TAG, "onClick: ", e);
                    DensityUtils.showToast(getActivity(), e.getMessage(), 1);
                }
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // A long press vibrates, presses shift through pressKey and then clicks the same view, so
        // it acts as shift plus that key. Returning true consumes the event.
        vibrateKey();
        pressKey(R.id.btn_shift);
        onClick(v);
        return true;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Ignored while detached, since getString and the asset loads need a context.
        if (isAdded() && getContext() != null) {
            boolean changeSoundPath =
                    key.equals(getString(R.string.key_sound_path));
            if (changeSoundPath) {
                try {
                    String path = settings.getSoundPath();
                    // The old sample is stopped before the replacement is loaded, and soundId then
                    // holds the new sample's id.
                    if (soundId != -1 && soundPool != null) soundPool.stop(soundId);
                    if (soundPool != null) {
                        soundId = soundPool.load(getContext().getAssets().openFd(path), 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (key.equals(getString(R.string.key_page_scroll))
                    || key.equals(getString(R.string.key_keyboard_scroll))) {
                // Paging follows settings.isVibrateEnabled(). Left-pad gestures are enabled only
                // when paging is off and settings.isKeyboardVisible() is true; for example paging
                // on gives gestures off.
                boolean pagingEnabled = settings.isVibrateEnabled();
                boolean gestureEnabled = !pagingEnabled && settings.isKeyboardVisible();
                if (keyboardPager != null) {
                    keyboardPager.setPagingEnable(pagingEnabled);
                }
                if (leftPad != null) {
                    leftPad.setGestureEnable(gestureEnabled);
                    leftPad.setOnScrollListener(this);
                }
            } else if (key.equals(getString(R.string.key_pref_decimal_separator))) {
                // Fixed formatting shows '.' and otherwise ','. Every matching button is updated,
                // unlike the division-sign branch, which stops at the first match.
                char separator = settings.isFixed() ? '.' : ',';
                for (ButtonController key1 : keys) {
                    if (key1 instanceof TextView) {
                        if (key1.getId() == R.id.btn_decimal_separator) {
                            ((TextView) key1).setText(String.valueOf(separator));
                        }
                    }
                }
            } else if (key.equals(getString(R.string.pref_key_division_sign))) {
                for (ButtonController key1 : keys) {
                    if (key1 instanceof CalcAutofitTextButton) {
                        if (key1.getId() == R.id.btn_divied) {
                            ((CalcAutofitTextButton) key1).setText(settings.getFractionSeparator());
                            break;
                        }
                    }
                }
            } else {
                // Any other key is forwarded to the active controller, if one is installed.
                KeyboardController block = getCurrentModel();
                if (block != null) {
                    block.onSharedPreferenceChanged(sharedPreferences, key);
                }
            }
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Sound and vibration happen only on ACTION_DOWN, and returning false lets click and
        // long-click handling still run.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            playKeySound();
            vibrateKey();
        }
        return false;
    }
}
