/*
 * Extends the keyboard callback contract with the controller's links to the rest of the
 * calculator. These cover preference load and save, Bundle state save and restore, the display
 * expression list, calculator context and display state, token insertion, and access to history
 * storage, command mode and format result.
 */
package casio.calculator.keyboard;

import android.content.SharedPreferences;
import android.os.Bundle;

import casio.calculator.CalculatorHost.CalculatorContext;
import casio.calculator.display.DisplayState;
import casio.functions.Function;
import casio.expr.token.Token;
import casio.engine.rules.result.FormatResult;
import casio.expression.ExpressionList;
import casio.history.HistoryEntry;
import casio.history.HistoryStorage;
import casio.view.button.CommandMode;

public interface KeyboardController extends KeyboardCallbacks {

    /**
     * Resize keypad
     * @param widthPx width in px
     * @param heightPx height in px
     */
    void insertMatrixBlock(int widthPx, int heightPx);

    /**
     * Writes into an Editor supplied by the caller, and loadSettings reads back from
     * SharedPreferences. onSharedPreferenceChanged has the signature of the platform's
     * change-listener callback, although this interface does not extend that listener.
     */
    void saveSettings(SharedPreferences.Editor editor);

    void loadSettings(SharedPreferences preferences);

    void onSharedPreferenceChanged(SharedPreferences preferences, String key);

    /**
     * Paired with restoreState, which takes the Bundle handed back when the screen is recreated.
     */
    void saveState(Bundle outState);

    void setDisplay(ExpressionList expressionList);

    void setCalculatorContext(CalculatorContext calculatorContext);

    void setDisplayState(DisplayState displayState);

    /**
     * Overloaded on Token and Function, so the static argument type picks which method runs.
     */
    void insertToken(Token token);

    void insertToken(Function function);

    boolean insertTokens(Token... tokens);

    void saveDisplayInfo();

    /**
     * Keypad orientation
     */
    void insertConstantBlock(int orientation);

    void restoreState(Bundle savedInstanceState);

    CalculatorContext getCalculatorContext();

    void dismissPopups();

    /**
     * Redraws the expression as after an edit.
     */
    void refresh();

    void resetDisplayState();

    void restoreDisplayInfo();

    CommandMode getCommandMode();

    ExpressionList getDisplay();

    HistoryStorage<HistoryEntry> getHistoryStorage();

    FormatResult getFormatResult();

    boolean isReady();
}
