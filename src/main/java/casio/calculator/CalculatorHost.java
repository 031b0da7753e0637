/*
 * Declares the contracts that join the three sides of a calculator screen. CalculatorScreen is the
 * display, which shows history, results, status and progress. KeyboardHost owns the keyboard
 * controllers and turns key ids into presses. CalculatorContext is the presenter: it evaluates
 * expression lists through Job callbacks, turns exceptions into messages and opens dialogs and
 * activities. The presenter reaches the other two sides through bindPresenter and setPresenter,
 * which ViewModeHandler calls in its constructor and again in setHostView.
 */
package casio.calculator;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import casio.calculator.display.DisplayOptions;
import casio.calculator.keyboard.KeyboardController;
import casio.calculator.keyboard.handler.ButtonClickListener;
import casio.calculator.mode.Mode;
import casio.e.async.Job;
import casio.evaluate.config.EvaluateConfig;
import casio.engine.rules.result.ExpressionListResult;
import casio.engine.rules.result.FormatResult;
import casio.expression.ExpressionList;
import casio.graph.items.GraphFunction2;
import casio.settings.AppSettings;
import casio.view.button.ButtonController;
import casio.view.button.CommandMode;
import casio.view.math.MathView2;
import casio.view.math.MathViewCallbacks;

import java.io.ObjectStreamException;
import java.util.List;

/**
 * Holds no behaviour of its own; it only groups the three nested interfaces and one public field.
 */
public abstract class CalculatorHost {
    public ObjectStreamException streamException;

    /**
     * Display side: ViewModeHandler writes history, the cursor position and messages here, and
     * reads the workspace view and the orientation from it.
     */
    public interface CalculatorScreen extends MathViewCallbacks {

        /** call when data is changed, but single object in list was modified */
        void notifyDataChanged();


        /** call to refresh (data set changed) */
        void refresh();

        /**
         * show message
         */
        void setStatus(String message);

        /**
         * Puts the cursor at this index of the expression.
         */
        void setCursorPosition(int index);

        /**
         * ViewModeHandler uses this to show an error message as an expression list holding a
         * single string token.
         */
        @Deprecated
        void showLegacyItems(ExpressionList list);

        /**
         * set layout for number pad
         */
        void setKeypadLayout(DisplayOptions options);

        /**
         * Receives the presenter; ViewModeHandler calls it from its constructor and from
         * setHostView, so an implementation may receive it more than once.
         */
        void bindPresenter(CalculatorContext presenter);

        /**
         * show history of calculates
         */
        void setHistory(ExpressionList result);

        void setTitle(String title);

        void setTitleRes(int res);

        /**
         * The cursor's index in the expression.
         */
        int getCursorPosition();

        /**
         * get views for drawing
         */
        MathView2 getWorkspace();

        /**
         * we call this method when calculate is complete
         */
        void showResult(FormatResult result);

        void showPartialResult(FormatResult result);

        void finishScreen();

        /**
         * make screen can touch
         */
        void setInteractive(boolean b);

        boolean isReady();


        /**
         * dismiss keyboard
         */
        void dismissKeyboard();

        /**
         * show dialog while calculate
         */
        void showProgress();

        /**
         * close progress dialog
         */
        void hideProgress();

        /**
         * ViewModeHandler.onBackPressed reports the back press as consumed whenever this returns
         * true.
         */
        boolean isLandscape();
    }


    /**
     * Keyboard side: it owns the active KeyboardController and receives the key ids that the
     * presenter maps from hardware keys.
     */
    public interface KeyboardHost {

        /** get current model view is being display to user */
        KeyboardController getDisplayModel();

        void addKey(KeyboardController view);

        /**
         * ViewModeHandler.handleKeyUp calls this once per mapped id, in the order the shortcut map
         * returns them.
         */
        void pressKey(int id);

        /** get current model view interact with user */
        KeyboardController getCurrentModel();

        /**
         * replace view
         */
        void setCurrentModel(KeyboardController view);

        void clearDisplay();

        void setPresenter(CalculatorContext presenter);

        void showStatus(CommandMode commandMode);

        void addKey(ButtonController controller);

        void setButtonListener(ButtonClickListener listener);

        void addKeyWithTouch(ButtonController controller, boolean needRepeat);

        void attachDisplayView(View editor);

        /**
         * When this returns true, ViewModeHandler.onBackPressed consumes the back press.
         */
        boolean isEditing();

        void setExpressions(ExpressionList expressions);
    }


    /**
     * Presenter contract. The evaluation methods return nothing, so callers get results only
     * through the Job callbacks they pass in.
     */
    public interface CalculatorContext {
        void evaluate(ExpressionList input, Job.ResultCallback callback);

        AppSettings getSettings();

        void restart();

        CalculatorHost.CalculatorScreen getDisplayModel();

        String getFormattedString(int resource, Object... formatArgs);

        /**
         * ViewModeHandler shows the dialog through the activity's support fragment manager, tagged
         * with the dialog's class name.
         */
        void showFragment(androidx.fragment.app.DialogFragment dialogFragment);

        void attachKeyboard(View view);

        void setDisplayModel(ExpressionList expressions);

        void setHostView(CalculatorHost.CalculatorScreen editor);


        void setCurrentModel(ExpressionList expressions);

        void openConstant(Job.ResultCallback callback);

        void openActivity(Class<? extends Activity> activityClass);

        void openUnitConverter();

        void openDocuments();

        void resetApp();

        void showConversion(Job.ResultCallback callback);

        boolean onBackPressed();

        /**
         * Raise to MathJax visualizer
         */
        void showMathJaxDialog(ExpressionListResult result);

        androidx.appcompat.app.AppCompatActivity getActivity();

        /**
         * format picks the parser: ViewModeHandler compares it case-insensitively with "LaTeX" and
         * "JSON", and anything else, or null, goes to the plain parser.
         */
        void parseInput(String input, String format);
        void exportAndOpenGraph(List<GraphFunction2> notepadList, String format);

        /**
         * ViewModeHandler answers this by building and returning a new EvaluateConfig from the
         * activity; it touches nothing on screen.
         */
        EvaluateConfig clearDisplay();

        void showMode(Mode mode);

        void showListPopup(String[] items, Job.ResultCallback callback, View view);

        /**
         * ViewModeHandler returns true on key down when the key maps to shortcuts, but presses the
         * mapped keys only on key up.
         */
        boolean handleKeyDown(int keyCode, KeyEvent event);

        KeyboardHost getCurrentModel();

        String[] getStringArray(int res);

        void handleException(Exception e);


        void evaluateWithCalc(ExpressionList model, Job.ResultCallback callback);

        boolean handleKeyUp(int code, KeyEvent event);

        <Res> void evaluateAsync(ExpressionList input, Job.Computation<Res> eval, Job.Callback<Res> callback);

        /**
         * The given config is used as passed, while evaluate and evaluateAsync build a new one for
         * each call.
         */
        void evaluateWithEngine(ExpressionList input, Job.ResultCallback resultCallback, EvaluateConfig engine);

        /**
         * Also accepts null, which ViewModeHandler maps to the invalid-input text.
         */
        String getErrorMessage(Exception e);

    }


}
