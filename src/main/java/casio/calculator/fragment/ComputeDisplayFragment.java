/*
 * Shows a calculator's input expression and its result, and keeps both as ExpressionList state
 * that outlives the view. When the view is created, restoreState fills that state from a JSON
 * expression in the fragment arguments, or else from the saved instance bundle, or else from a
 * SerialDatabase. onSaveInstanceState and onDestroy write it back under the two keys from
 * updateOutputType and updateAngleMode. showLegacyItems animates new results into the output
 * display. With history shown and a license present, isScrolling rebinds the input and output
 * displays to a fresh row of the list display, and refresh triggers that after resetting the list.
 */
package casio.calculator.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;

import com.soltavik.common.license.LicenseManager;
import com.soltavik.common.util.DebugLog;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.DisplayView;
import com.tool.calculator.casio.fx991.es.plus.view.display.ResultDisplayView;

import casio.core.expression.json.JsonDocument;
import casio.core.expression.json.JsonException;
import casio.calculator.display.DisplayFragment;
import casio.calculator.keyboard.KeyboardController;
import casio.database.SerialDatabase;
import casio.expression.ExpressionList;
import casio.view.math.MathView2;
import casio.serial.BundleSerializer;
import casio.serial.TokenReader;
import casio.view.ScrollableView;

public class ComputeDisplayFragment extends DisplayFragment {
    public static final String TAG = "ComputeDisplayFragment";
    /**
     * After isScrolling rebinds the displays, this points at the newest row's output view.
     */
    protected ResultDisplayView outputDisplay;
    protected DisplayView listDisplay;
    /**
     * Both lists are final and change only through replaceWith or replaceWithList, so the same
     * objects are drawn, saved to the bundle and written to the database.
     */
    protected final ExpressionList expressionState = new ExpressionList();
    protected final ExpressionList resultState = new ExpressionList();


    /**
     * The arguments start empty, so restoreState finds no EXTRA_EXPRESSION_* values and falls back
     * to saved state or the database.
     */
    public static ComputeDisplayFragment newInstance() {
        Bundle args = new Bundle();

        ComputeDisplayFragment fragment = new ComputeDisplayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * update display from saved state
     */
    private void restoreState(Bundle savedInstanceState) {
        // Fragment arguments take priority: a valid JSON expression here fills the workspace and
        // returns before saved state or the database is looked at.
        Bundle arguments = getArguments();
        if (arguments != null) {
            String type = arguments.getString("EXTRA_EXPRESSION_TYPE");
            String string = arguments.getString("EXTRA_EXPRESSION_STRING");

            if (type != null && string != null) {
                if (type.equals("JSON")) {
                    try {
                        JsonDocument jsonObject = new JsonDocument(string);

                        ExpressionList expressions =
                                new TokenReader().parse(jsonObject.getRoot());

                        if (getWorkspace() != null) {
                            getWorkspace().setExpression(expressions);
                            // The cursor goes after the last item, so a list of 5 items puts it at
                            // index 5.
                            getWorkspace().setCursorIndex(expressions.size());
                        }

                        expressionState.replaceWith(expressions);
                        return;

                    } catch (JsonException e) {
                        // A malformed JSON string is only printed; control falls through to the
                        // saved-state or database path below.
                        e.printStackTrace();
                    }
                }
            }
        }
        // Saved instance state means the fragment is being recreated; only a first creation reads
        // the database.
        if (savedInstanceState != null) {
            restoreSavedState(savedInstanceState);
        } else {
            bindButtons();
        }
    }

    /**
     * load last value inputted from database
     */
    private void bindButtons() {
        if (DebugLog.DEBUG) DebugLog.debug(TAG, (Object) "restoreFromLocal() called");
        if (formatSettings.isShowAnswers()) { //don't restore last input when calculator start
            return;
        }

        try {
            SerialDatabase database = new SerialDatabase(getContext());

            // These keys must match the ones onDestroy writes with, or the saved values are never
            // found.
            expressionState.replaceWith(database.loadValue(updateOutputType(), ExpressionList.class));
            resultState.replaceWith(database.loadValue(updateAngleMode(), ExpressionList.class));


            // The displays and the presenter may be absent, so each is checked before it gets the
            // loaded lists. The keyboard is refreshed after the model has received the
            // expressions.
            if (getOutputDisplay() != null) {
                getOutputDisplay().setExpression(resultState);
            }
            if (getWorkspace() != null) {
                getWorkspace().setExpression(expressionState);
                setCursorPosition(expressionState.size());
            }
            if (presenter != null) {
                presenter.getCurrentModel().setExpressions(expressionState);
                KeyboardController keyboard = presenter.getCurrentModel().getCurrentModel();
                if (keyboard != null) {
                    keyboard.refresh();
                }
            }

        } catch (Exception e) {
            // Any failure while loading or applying is logged only in debug builds and otherwise
            // ignored.
            if (DebugLog.DEBUG) {
                DebugLog.error(TAG, "restoreFromLocal: " + e.getMessage());
            }
        }
    }
    /**
     * restore data from instance save
     */
    private void restoreSavedState(Bundle savedInstanceState) {
        if (DebugLog.DEBUG)
            DebugLog.debug(TAG, (Object) ("onRestoreState() called with: savedInstanceState = [" + savedInstanceState + "]"));
        // BundleSerializer needs a context; without one, nothing is restored or redrawn.
        if (getContext() == null) return;
        try {
            BundleSerializer serializer = new BundleSerializer(getContext());

            // Each key is optional. A missing key leaves that state as it was: a bundle holding
            // only the expression key keeps the previous result.
            if (savedInstanceState.containsKey(updateOutputType())) {

                ExpressionList array =
                        serializer.readFromBundle(savedInstanceState, updateOutputType(),
                                ExpressionList.class, true);

                expressionState.replaceWithList(array);
            }

            if (savedInstanceState.containsKey(updateAngleMode())) {

                ExpressionList array =
                        serializer.readFromBundle(savedInstanceState, updateAngleMode(),
                                ExpressionList.class, true);

                resultState.replaceWithList(array);
            }
        } catch (Exception e) {
            // A read failure is printed, but the displays below are still set to whatever state
            // was loaded before it.
            e.printStackTrace();
        }

        if (getWorkspace() != null) {
            getWorkspace().setExpression(expressionState);
        }

        if (getOutputDisplay() != null) {
            getOutputDisplay().setExpression(resultState);

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_compute_display
                , container, false);
    }

    /**
     * refresh display
     */
    @Override
    public void refresh() {
        // refresh acts only when history is shown and a license is present; otherwise it does
        // nothing.
        if (formatSettings.isShowHistory()
                && LicenseManager.isLicensed(getContext())) {
            if (listDisplay != null) {
                listDisplay.reset();
            } else {
                return;
            }
            // isScrolling is called for its rebinding of the displays; no statement follows, so
            // its result only ends the method.
            if (!isScrolling()) return;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super runs first, before this class looks up its own views and restores state.
        super.onViewCreated(view, savedInstanceState);

        outputDisplay = (ResultDisplayView) view.findViewById(R.id.display_output);
        listDisplay = (DisplayView) view.findViewById(R.id.list_display_view);

        // initDisplay dereferences its argument, so the layout must contain display_output.
        initDisplay(outputDisplay);

        updateTextSize();
        // Text size is applied before the restored expressions are drawn.
        restoreState(savedInstanceState);
    }

    @Override
    public void setHistory(ExpressionList matrix2) {
        super.setHistory(matrix2);
        // The history also becomes the stored input expression, so it is what onSaveInstanceState
        // and onDestroy write.
        expressionState.replaceWith(new ExpressionList(matrix2));
    }

    /**
     * @param display - the display for show result
     */
    protected void initDisplay(ResultDisplayView display) {
        //cannot edit output
        display.getCursor().setVisible(false);
        display.setCursorEnable(false);
        display.setOnClickListener(zoomOutClick);
    }

    /**
     * key under which the input expression is stored
     */
    protected String updateOutputType() {
        // The same string keys both the bundle and the database, so a subclass that overrides it
        // changes both stores at once.
        return "math_display_expression.class";
    }

    /**
     * key under which the result is stored
     */
    protected String updateAngleMode() {
        // Result key paired with updateOutputType; bindButtons, restoreSavedState,
        // onSaveInstanceState and onDestroy all use it.
        return "math_display_result.class";
    }

    /**
     * @return output display
     */
    public ResultDisplayView getOutputDisplay() {
        return outputDisplay;
    }

    @Override
    public void onDestroy() {
        if (DebugLog.DEBUG) DebugLog.debug(TAG, (Object) "onDestroy() called");
        // Writing here lets bindButtons reload the last input and result on the next start.
        SerialDatabase db = new SerialDatabase(getContext());

        db.writeVariable(updateOutputType(), expressionState);
        db.writeVariable(updateAngleMode(), resultState);

        super.onDestroy();
    }

    @Override
    public void showLegacyItems(final ExpressionList result) {
        // When the fragment is not visible, the method returns here and resultState is not updated
        // either.
        if (!isVisible()) return;
        final ResultDisplayView display = getOutputDisplay();
        if (display != null) {
            ViewPropertyAnimator animator;
            AnimatorListenerAdapter listener;
            // An empty result fades the display to transparent and clears it once the fade ends. A
            // non-empty one is set as the fade to opaque starts, so it shows while fading in.
            if (result.size() == 0) {
                // Cancelling first stops a fade still running from an earlier call before the new
                // one is set up.
                display.animate().cancel();
                animator = display.animate().alpha(0f);
                listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        display.setExpression(new ExpressionList());
                    }
                };
            } else {
                display.animate().cancel();
                animator = display.animate().alpha(1f);
                listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        display.setExpression(result);
                    }
                };
            }
            // setListener replaces the listener left by any earlier call, because the view reuses
            // one ViewPropertyAnimator.
            animator.setListener(listener).start();
        }
        // The result is stored right away, while the animation is still running, so saving state
        // mid-fade keeps the new result.
        this.resultState.replaceWith(new ExpressionList(result));
    }

    @Override
    public void updateTextSize() {
        super.updateTextSize();
        // These views are null until onViewCreated looks them up.
        if (listDisplay != null) {
            listDisplay.setTextSize(formatSettings.getFontSize());
        }
        if (outputDisplay != null) {
            outputDisplay.setTextSize(formatSettings.getFontSize());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        BundleSerializer serializer = new BundleSerializer(getContext());
        // These are the same keys restoreSavedState checks, so a recreated fragment gets both
        // lists back.
        serializer.writeToBundle(outState, updateOutputType(), this.expressionState);
        serializer.writeToBundle(outState, updateAngleMode(), this.resultState);
    }

    /**
     * create display view
     */
    @Override
    public boolean isScrolling() {
        if (DebugLog.DEBUG) DebugLog.debug(TAG, (Object) "createNewDisplayView() called");
        // If any of these checks fails, the current displays stay and the method returns false.
        if (!formatSettings.isShowHistory()  //not use scroll
                || !LicenseManager.isLicensed(getContext())
                || listDisplay == null) return false;

        // Clearing ids and turning off the old views' cursor and click handling means later
        // lookups by display_input or display_output find only the new row's views, and only the
        // newest output responds to zoomOutClick.
        if (displayInput != null) {
            ((View) displayInput).setId(View.NO_ID);
            displayInput.setCursorEnable(false);
        }
        if (outputDisplay != null) {
            outputDisplay.setId(View.NO_ID);
            outputDisplay.setOnClickListener(null);
        }

        //replace new
        final View view = listDisplay.getView();


        displayInput = (MathView2) view.findViewById(R.id.display_input);

        View scrollView = view.findViewById(R.id.display_input_scroll_view);
        if (scrollView instanceof ScrollableView && displayInput != null) {
            displayInput.setScrollView(((ScrollableView) scrollView));
        }

        outputDisplay =
                (ResultDisplayView) view.findViewById(R.id.display_output);
        initDisplay(outputDisplay);

        // One-shot listener: it removes itself on its first call, then scrolls to the bottom once
        // the new row has been laid out. Levels below JELLY_BEAN use the older
        // removeGlobalOnLayoutListener name.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                if (displayScroll != null) {
                    displayScroll.scrollToEdge(View.FOCUS_DOWN, 0);
                }
            }
        });
        return true;
    }
}
