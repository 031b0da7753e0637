/*
 * Abstract calculator screen fragment. It inflates the display layout, and in onViewCreated it
 * loads a PreferenceStore, finds the status indicators and toolbar buttons in the host activity,
 * wires their clicks, and sets up the MathView2 workspace with cursor state restored from the
 * saved Bundle. A CalculatorContext presenter arrives through bindPresenter, and the click
 * handlers use it to press keys, open dialogs and dismiss keyboard popups. Cursor, history and
 * clear calls forward to the workspace and do nothing while it is null. Toasts and a delayed
 * scroll go through one Handler, and setKeypadLayout redraws the indicators from a DisplayOptions.
 */
package casio.calculator.display;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import casio.calculator.CalculatorHost.CalculatorContext;
import casio.calculator.CalculatorHost.CalculatorScreen;
import casio.calculator.CalculatorHost.KeyboardHost;
import casio.calculator.dialogs.ResultFormatDialog;
import casio.calculator.keyboard.KeyboardController;
import casio.calculator.mode.Mode;
import casio.expression.ExpressionList;
import casio.evaluate.config.OutputFormat;
import casio.engine.rules.result.ExpressionListResult;
import casio.engine.rules.result.FormatResult;
import casio.settings.PreferenceStore;
import casio.support.IntentHelper;
import casio.view.ScrollableView;
import casio.view.math.MathView2;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.soltavik.common.util.DensityUtils;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.main.MainMenuHandler;
import com.tool.calculator.casio.fx991.es.plus.premium.PremiumFeaturesActivity;

public abstract class DisplayFragment extends Fragment implements CalculatorScreen {
    /**
     * Bundle keys for the cursor index and the cursor-enabled flag; onSaveInstanceState writes
     * them and restoreCursor reads them back.
     */
    public static final String KEY_CURSOR_INDEX_NAME = "KEY_CURSOR_INDEX";
    public static final String KEY_CURSOR_ENABLE_NAME = "KEY_CURSOR_ENABLE";

    /**
     * The workspace that getWorkspace returns. It is assigned in restoreCursor, so it is null
     * before onViewCreated, and every forwarding method checks it first.
     */
    protected MathView2 displayInput;
    protected ScrollableView displayScroll;
    protected ProgressBar evalProgress;

    /**
     * Except for displayScroll, these views are looked up in the host activity's layout rather
     * than this fragment's view, and each can be null when that layout lacks the id.
     */
    private TextView angleModeText;
    private TextView outputTypeText;
    private TextView modeText;
    private TextView decimalFormatText;
    private TextView dispIndicatorText;
    private View shiftStatusView;
    private View alphaStatusView;
    private View storeStatusView;
    private View rclStatusView;
    private View memoryValueView;
    private View historyUpView;
    private View historyDownView;

    /**
     * Created when the fragment is constructed, so it posts to that thread's looper; it carries
     * the toast runnables and the delayed scroll in finishScreen.
     */
    protected final Handler handler = new Handler();
    protected CalculatorContext presenter;
    protected PreferenceStore formatSettings;

    /**
     * When the keyboard controller holds a format result, it is shown as a dialog anchored to the
     * clicked view; otherwise the btn_s_to_d key is pressed on the keyboard host.
     */
    protected final View.OnClickListener zoomOutClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The presenter is set later through bindPresenter, so a click can arrive before one
            // exists.
            if (presenter == null) return;
            //noinspection ConstantConditions
            KeyboardController engine = presenter.getCurrentModel().getCurrentModel();
            FormatResult expr = engine.getFormatResult();
            if (expr != null) {
                showResult(expr, v);
            } else {
                presenter.getCurrentModel().pressKey(R.id.btn_s_to_d);
            }
        }
    };

    /**
     * Each button is looked up in the activity and skipped when absent. This must run after
     * formatSettings and decimalFormatText are set, which onViewCreated ensures by calling
     * bindViews first.
     */
    private void bindButtons() {
        if (getActivity() == null) return;
        View zoomIn = getActivity().findViewById(R.id.btn_zoom_in);
        if (zoomIn != null) {
            zoomIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Font grows by 10 percent of the current value, truncated to an int, and by
                    // at least 1: 20 becomes 22, and 5 becomes 6.
                    formatSettings.setFontSize(Math.max(formatSettings.getFontSize() + 1,
                            (int) (formatSettings.getFontSize() * 1.1f)));
                    updateTextSize();
                }
            });
        }

        View zoomOut = getActivity().findViewById(R.id.btn_zoom_out);
        if (zoomOut != null) {
            zoomOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shrinks the font to 90 percent, truncated: 20 becomes 18, and 5 becomes 4.
                    // From 1 it reaches 0, and zoom-in then restores 1 through its +1 floor.
                    formatSettings.setFontSize((int) (formatSettings.getFontSize() * 0.9f));
                    updateTextSize();
                }
            });
        }

        View upgrade = getActivity().findViewById(R.id.btn_upgrade_small);
        if (upgrade != null) {
            upgrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the premium screen with request code 0.
                    startActivityForResult(new Intent(getActivity(), PremiumFeaturesActivity.class), 0);
                }
            });
        }

        View settings = getActivity().findViewById(R.id.btn_setting);
        if (settings != null) {
            settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls the presenter without a null check, so it needs bindPresenter to have
                    // run before the click.
                    presenter.resetApp();
                }
            });
        }

        View open_formulas = getActivity().findViewById(R.id.btn_math_formulas);
        if (open_formulas != null) {
            // Spins the formulas button one full turn after a 500 ms delay, each time the buttons
            // are bound.
            open_formulas.animate().rotation(360).setStartDelay(500).start();
            open_formulas.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainMenuHandler.openFormulas(getActivity());
                }
            });
        }

        View btnUnitConverter = getActivity().findViewById(R.id.btn_unit_converter);
        if (btnUnitConverter != null) {
            btnUnitConverter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.openUnitConverter();
                }
            });
        }

        // A tap on the decimal-format label passes a null expression list to the presenter's
        // setCurrentModel.
        if (decimalFormatText != null) {
            decimalFormatText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter != null) {
                        presenter.setCurrentModel((ExpressionList) null);
                    }
                }
            });
        }
    }

    private void updateOutputType() {
        if (outputTypeText == null) return;
        // Shows the symbolic output code when fraction output is on, and the decimal code
        // otherwise.
        outputTypeText.setText((formatSettings.isFractionOutput() ? OutputFormat.SYMBOLIC.getCode() : OutputFormat.DECIMAL.getCode()));
    }

    private void updateAngleMode() {
        if (angleModeText == null) return;
        angleModeText.setText(formatSettings.getAngleUnit().getCode());
    }

    /**
     * Unlike the status views, display_input is found inside this fragment's root view. Cursor,
     * zoom and gestures are switched on, and then any saved state overrides the cursor.
     */
    private void restoreCursor(View rootView, Bundle saveInstanceState) {
        displayInput = (MathView2) rootView.findViewById(R.id.display_input);

        final MathView2 display = displayInput;
        if (display != null) {
            display.setCursorEnable(true);
            display.setZoomEnable(true);
            display.setEnableGestureDetector(true);

            ((View) display).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The presenter is dereferenced without a check here. The left key is pressed
                    // only once the keyboard controller reports ready.
                    KeyboardHost host = DisplayFragment.this.presenter.getCurrentModel();
                    if (host == null) return;
                    //noinspection ConstantConditions
                    if (host.getCurrentModel().isReady()) {
                        host.pressKey(R.id.btn_left);
                    }
                }
            });

            View scrollDisplay = rootView.findViewById(R.id.display_input_scroll_view);
            // The display is linked to the scroll view only when that view is a ScrollableView;
            // any other or a missing view leaves it unlinked.
            if (scrollDisplay instanceof ScrollableView) {
                ScrollableView scrollableView = (ScrollableView) scrollDisplay;
                display.setScrollView(scrollableView);
            }
        }

        // If the Bundle lacks these keys, because the workspace was null when state was saved,
        // getInt yields 0 and getBoolean false, so the cursor lands at index 0 and ends up
        // disabled.
        if (saveInstanceState != null && display != null) {
            int cursorIndex = saveInstanceState.getInt(KEY_CURSOR_INDEX_NAME);
            boolean cursorEnable = saveInstanceState.getBoolean(KEY_CURSOR_ENABLE_NAME);
            display.setCursorIndex(cursorIndex);
            display.setCursorEnable(cursorEnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any open keyboard popups when the screen pauses, in the same way as
        // dismissKeyboard.
        if (presenter != null && presenter.getCurrentModel() != null) {
            KeyboardController keyboard = presenter.getCurrentModel().getCurrentModel();
            if (keyboard != null) keyboard.dismissPopups();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        return inflater.inflate(R.layout.fragment_display, container, false);
    }

    @Override
    public void notifyDataChanged() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: settings first, then views, then buttons that use both, then the
        // workspace; the progress bar starts hidden.
        formatSettings = PreferenceStore.create(getContext());
        bindViews(view);
        bindButtons();
        restoreCursor(view, savedInstanceState);
        hideProgress();
    }

    @Override
    public void setHistory(ExpressionList expressionList) {
        // Replaces the workspace's whole expression with the given list.
        if (getWorkspace() != null) {
            getWorkspace().setExpression(expressionList);
        }
    }

    @Override
    public void bindPresenter(CalculatorContext presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setKeypadLayout(DisplayOptions displayOptions) {
        // Returns early when detached or when the shift view is missing. The other indicator views
        // are not checked one by one and are assumed present whenever the shift view is.
        if (!isAdded() || getActivity() == null || shiftStatusView == null) return;

        shiftStatusView.setVisibility(displayOptions.isShift() ? View.VISIBLE : View.GONE);
        alphaStatusView.setVisibility(displayOptions.isAlpha() ? View.VISIBLE : View.GONE);
        storeStatusView.setVisibility(displayOptions.isStore() ? View.VISIBLE : View.GONE);
        rclStatusView.setVisibility(displayOptions.isRcl() ? View.VISIBLE : View.GONE);
        memoryValueView.setVisibility(displayOptions.isMemory() ? View.VISIBLE : View.GONE);

        historyUpView.setVisibility(displayOptions.isHistoryUp() ? View.VISIBLE : View.GONE);
        historyDownView.setVisibility(displayOptions.isHistoryDown() ? View.VISIBLE : View.GONE);

        // Shows the literal text "Disp" when the indicator is on, and clears the text otherwise.
        dispIndicatorText.setText(displayOptions.isDispIndicator() ? "Disp" : "");

        updateAngleMode();

        String displayFormatLabel = IntentHelper.getDisplayFormatLabel(getContext(), formatSettings.getDisplayMode());
        // An empty display-format label hides the view instead of showing a blank box.
        decimalFormatText.setVisibility(displayFormatLabel.isEmpty() ? View.GONE : View.VISIBLE);
        decimalFormatText.setText(displayFormatLabel);

        Mode format = displayOptions.getFormat();
        String modeLabel = "";
        // A null mode leaves the mode label empty.
        if (format != null) {
            modeLabel = IntentHelper.getModeLabel(format);
        }
        modeText.setText(modeLabel);

        updateOutputType();
    }

    @Override
    public void showPartialResult(FormatResult formatResult) {
        // Converts the result with the presenter's settings and replaces the workspace expression
        // with it.
        setHistory(formatResult.toExpression(presenter.getSettings()));
    }

    protected final void showResult(FormatResult e, View root) {
        try {
            // Expression-list results go to the presenter's MathJax dialog. Any other result opens
            // a ResultFormatDialog under the root view and logs an analytics event with an empty
            // bundle.
            if (e instanceof ExpressionListResult) {
                presenter.showMathJaxDialog((ExpressionListResult) e);
            } else {
                new ResultFormatDialog((AppCompatActivity) getActivity(), e).showAsDropDown(root);
                Bundle bundle = new Bundle();
                FirebaseAnalytics.getInstance(getActivity()).logEvent("click_show_result_format", bundle);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setInteractive(boolean on) {
        if (getWorkspace() != null)
            getWorkspace().setCursorEnable(on);
    }

    @Override
    public void cursorLeft() {
        if (getWorkspace() != null) {
            getWorkspace().moveCursorLeft();
        }
    }

    @Override
    public void cursorRight() {
        if (getWorkspace() != null)
            getWorkspace().moveCursorRight();
    }

    @Override
    public void cursorUp() {
        if (getWorkspace() != null)
            getWorkspace().moveCursorUp();
    }

    @Override
    public void cursorDown() {
        if (getWorkspace() != null)
            getWorkspace().moveCursorDown();
    }

    @Override
    public void finishScreen() {
        // Scrolls the display with arguments 130 and -1, 200 ms after the call; the check on
        // displayScroll runs when the runnable fires.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (displayScroll != null) {
                    displayScroll.scrollToEdge(130, -1);
                }
            }
        }, 200);
    }

    @Override
    public void invalidate() {
        if (displayScroll != null) {
            // Same scroll as finishScreen but immediate and with 33 as the first argument.
            displayScroll.scrollToEdge(33, -1);
        }
    }

    @Override
    public void setTitleRes(final int resId) {
        // The toast is posted, so getActivity is read only when the runnable runs and may differ
        // from its value at call time.
        handler.post(new Runnable() {
            @Override
            public void run() {
                DensityUtils.showToast(getActivity(), resId, Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void setStatus(String config) {

    }

    @Override
    public int getCursorPosition() {
        // Returns 0, the start index, while there is no workspace.
        if (getWorkspace() != null) {
            return getWorkspace().getCursorIndex();
        }
        return 0;
    }

    @Override
    public void showLegacyItems(ExpressionList expressionList) {

    }

    @Override
    public void showResult(FormatResult formatResult) {
        // Converts the result and hands it to showLegacyItems, which does nothing in this class
        // unless a subclass overrides it.
        showLegacyItems(formatResult.toExpression(presenter.getSettings()));
    }

    @Override
    public void setCursorPosition(int index) {
        if (getWorkspace() != null)
            getWorkspace().setCursorIndex(index);
    }

    @Override
    public void setTitle(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DensityUtils.showToast(getActivity(), message, Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void resetCursor() {
        if (getWorkspace() != null)
            getWorkspace().setCursorIndex(0);
    }

    @Override
    public void updateTextSize() {
        // Applies the stored font size, refreshes the angle and output labels, and shows the
        // shortcut container only in compact mode.
        if (getWorkspace() != null)
            getWorkspace().setTextSize(formatSettings.getFontSize());
        updateAngleMode();
        updateOutputType();

        if (getActivity() != null) {
            View container = getActivity().findViewById(R.id.container_display_shortcut);
            if (container != null) {
                container.setVisibility(formatSettings.isCompactMode() ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //save cursor and its state
        if (getWorkspace() != null) {
            outState.putInt(KEY_CURSOR_INDEX_NAME, getWorkspace().getCursorIndex());
            outState.putBoolean(KEY_CURSOR_ENABLE_NAME, getWorkspace().isCursorEnable());
        }
    }

    @Override
    public void clearOutput() {
        if (getWorkspace() != null)
            getWorkspace().clear();
    }

    @Override
    public void hideProgress() {
        if (evalProgress != null) {
            // The bar is made determinate before it is hidden, and made visible before it becomes
            // indeterminate in showProgress.
            evalProgress.setIndeterminate(false);
            evalProgress.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showProgress() {
        if (evalProgress != null) {
            evalProgress.setVisibility(View.VISIBLE);
            evalProgress.setIndeterminate(true);
        }
    }

    private void bindViews(View view) {
        displayScroll = (ScrollableView) view.findViewById(R.id.display_scroll);

        // The activity is used without a null check, which relies on onViewCreated running while
        // the fragment is attached.
        FragmentActivity f = getActivity();
        evalProgress = (ProgressBar) f.findViewById(R.id.progress_eval);

        angleModeText = (TextView) f.findViewById(R.id.txt_angle_mode);

        outputTypeText = (TextView) f.findViewById(R.id.txt_output_type);

        shiftStatusView = getActivity().findViewById(R.id.txt_status_shift);
        alphaStatusView = getActivity().findViewById(R.id.txt_status_alpha);
        modeText = (TextView) getActivity().findViewById(R.id.txt_mode);
        storeStatusView = getActivity().findViewById(R.id.txt_status_store);
        rclStatusView = getActivity().findViewById(R.id.txt_status_rcl);
        memoryValueView = getActivity().findViewById(R.id.txt_m_value);
        historyUpView = getActivity().findViewById(R.id.status_history_up);
        historyDownView = getActivity().findViewById(R.id.status_history_down);
        decimalFormatText = (TextView) getActivity().findViewById(R.id.txt_decimal_format);
        dispIndicatorText = (TextView) getActivity().findViewById(R.id.txt_disp_indicator);
    }

    @Override
    public MathView2 getWorkspace() {
        return displayInput;
    }

    @Override
    public boolean isCleared() {
        // Always false in this class, as is isScrolling below.
        return false;
    }

    @Override
    public boolean isScrolling() {
        return false;
    }

    @Override
    public boolean isReady() {
        // True only when the fragment is attached and the workspace view has been found.
        return isAdded() && getWorkspace() != null;
    }

    @Override
    public boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void dismissKeyboard() {
        if (presenter != null && presenter.getCurrentModel() != null) {
            KeyboardController keyboard = presenter.getCurrentModel().getCurrentModel();
            if (keyboard != null) keyboard.dismissPopups();
        }
    }
}
