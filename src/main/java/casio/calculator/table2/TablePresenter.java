/*
 * Drives table mode as a sequence of prompts: the user enters f(x), optionally g(x), then start,
 * end and step, and each entry is evaluated and stored as a cell before the next prompt appears.
 * The step field is the shared cursor: advance moves it and loads that slot's saved entry, and
 * insertTokens evaluates the current entry or, once past the last slot, has the outer presenter
 * build the table. Functions are evaluated by the engine with x as a variable, while bounds use
 * plain evaluation. Angle-mode, keypad and reset requests show an unsupported-function message.
 */
package casio.calculator.table2;

import android.view.View;

import casio.calculator.display.DisplayState;
import casio.calculator.keyboard.BasePresenter;
import casio.calculator.mode.CalcMode;
import casio.calculator.mode.Mode;
import casio.calculator.table.TableContract.TableActions;
import casio.calculator.table.TableContract.TableView;
import casio.calculator.table.model.TableResult;
import casio.expression.ExpressionList;
import casio.e.async.Job.ResultCallback;
import casio.evaluate.config.EvaluateConfig;
import casio.engine.rules.result.FormatResult;
import casio.expr.token.StringToken;
import casio.expr.token.Token;
import casio.tokens.NumberToken;
import casio.view.button.ButtonController;
import com.soltavik.common.util.DebugLog;
import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.BufferedWriter;
import java.io.FilterInputStream;
import java.io.Writer;
import java.nio.DoubleBuffer;
import java.nio.ShortBuffer;

/**
 * Table view listener
 */

public class TablePresenter extends BasePresenter<TableView, TableActions> {
    private static final String TAG = "TableListener";
    /**
     * Index of the slot being entered, matching TableConstants; set to -1 just before advance so
     * that input restarts at FX, and a value above STEP means every input is stored.
     */
    private int step = 0;
    protected DoubleBuffer buffer;
    protected NoSuchMethodError lastError;
    public FilterInputStream stream;

    @Override
    public boolean onKeyClick(View view) {
        // fails with a NullPointerException when no display state is set
        displayState.ordinal();
        // When ready, only the clear key is acted on, and the click is consumed only if clearing
        // an empty expression restarted the prompts.
        if (isReady()) {
            if (view.getId() == R.id.btn_clear) {
                if (isMemoryEmpty()) return true;
            }
        } else {
            // When not ready, a button controller may handle the click; if it declines, pending
            // modifiers are reset, and either way the click is reported as unhandled.
            if (view instanceof ButtonController) {
                if (((ButtonController) view).canHandle(this)) {

                } else resetModifiers();
                return false;
            }

            super.onKeyClick(view);
        }
        return false;
    }

    @Override
    public boolean isRadianMode() {
        showUnsupportedFunction();
        return false;
    }

    @Override
    public boolean isGradMode() {
        showUnsupportedFunction();
        return false;
    }

    @Override
    public void showKeypad() {
        showUnsupportedFunction();
    }

    @Override
    public void reset() {
        showUnsupportedFunction();
    }

    @Override
    public boolean isKeyPressed() {
        // Toggles fraction output, then redraws through resetComputation, which also restores the
        // current prompt.
        presenter.getSettings().setFraction(!presenter.getSettings().isFractionOutput());
        resetComputation();
        return false;
    }

    @Override
    public boolean isMemoryEmpty() {
        // Clear on an empty expression restarts input: step goes from -1 to FX through advance,
        // which reloads the saved f(x) and returns the display to normal.
        if (expression.size() == 0) {
            step = -1;
            advance();
            screen.showInput();
            setDisplayState(DisplayState.NORMAL);
            return true;
        }
        return super.isMemoryEmpty();
    }

    @Override
    protected void resetComputation() {
        // The base reset may change the hint, so the prompt for the current step is set again;
        // past STEP no hint is set.
        super.resetComputation();
        ExpressionList hint = currentPrompt();
        if (hint != null) {
            screen.setHint(hint);
        }
    }

    protected CalcMode getCalcMode() {
        return CalcMode.TABLE;
    }

    @Override
    protected Mode getMode() {
        return getCalcMode();
    }

    @Override
    public boolean insertTokens(ResultCallback... callbacks) {
        // Past STEP every input is stored, so the table is built instead of evaluating the editor.
        if (step > 4) {
            ResultCallback callback = new ResultCallback() {
                @Override
                public void onResult(FormatResult result) {
                    screen.hideProgress();
                    screen.setTable((TableResult) result);
                    if (DebugLog.DEBUG) {
                        DebugLog.log(TAG, (Object) ("onResult() called with: result = [" + result + "]"));
                    }
                    // Returning to 0 makes the next entry start again at f(x).
                    step = 0;
                    setDisplayState(DisplayState.EVAL_RESULT);
                }

                @Override
                public void onError(Exception e) {
                    presenter.handleException(e);
                    TablePresenter.this.screen.hideProgress();
                }
            };
            screen.showProgress();
            presenter.loadTable(callback);
            return true;
        }

        // stores the value entered for the current step, then moves to the next step
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(FormatResult result) {
                // The cell gets the entered expression and its evaluated output for this slot; the
                // editor is then cleared and advance moves on.
                int index = step;
                TablePresenter.this.screen.setCell(index, expression.duplicate(), result.getOutput().duplicate());
                expression.clear();
                TablePresenter.this.screen.hideProgress();
                resetComputation();
                advance();
            }

            @Override
            public void onError(Exception e) {
                presenter.handleException(e);
                TablePresenter.this.screen.hideProgress();
            }
        };
        // f(x) and g(x) contain x, so they go to the engine with x declared as a variable, and an
        // empty function is first replaced by 0; start, end and step are evaluated directly.
        if (step == 0 || step == 1) {
            if (expression.size() == 0) {
                setDisplay(new ExpressionList(new Token[]{new NumberToken(Integer.valueOf(0))}));
            }
            EvaluateConfig config = presenter.clearDisplay().addVariables(new String[]{"x"});
            presenter.evaluateWithEngine(expression, callback, config);
        } else {
            screen.showProgress();
            presenter.evaluate(expression, callback);
        }
        return true;
    }


    /**
     * Step is used to store the index that describing the current state
     *
     * @return the prompt that describing what value of table is current inputing
     */
    private ExpressionList currentPrompt() {
        // Any step outside 0 to 4, such as -1 or 5, has no prompt.
        switch (step) {
            case TableConstants.FX:
                return new ExpressionList(new Token[]{new StringToken("f(x)=")});
            case TableConstants.GX:
                return new ExpressionList(new Token[]{new StringToken("g(x)=")});
            case TableConstants.START:
                return new ExpressionList(new Token[]{new StringToken("Start?")});
            case TableConstants.END:
                return new ExpressionList(new Token[]{new StringToken("End?")});
            case TableConstants.STEP:
                return new ExpressionList(new Token[]{new StringToken("Step?")});
            default:
                return null;
        }
    }

    private void advance() {
        step++;
        // With g(x) turned off in settings, the GX slot is skipped, so from FX the next step is
        // START (0 to 1 to 2).
        if (!presenter.getSettings().isTableUseGx()) {
            if (step == TableConstants.GX) {
                step++;
            }
        }
        ExpressionList hint = currentPrompt();
        if (hint != null) {
            screen.setHint(hint);
        }

        screen.clearOutput();
        // Loads the entry saved in the screen model for the new slot into the editor, so a
        // revisited step shows its previous input.
        setDisplay(screen.getModel().getEntry(step));
        screen.showInput();
        screen.setHistory(expression);
        screen.setCursorPosition(expression.size());
        screen.setCursorPosition(expression.size());
        screen.refresh();
        // After the step value is stored (4 becomes 5), the table is built at once through
        // insertTokens instead of waiting for another key.
        if (step > TableConstants.STEP) {
            insertTokens(new ResultCallback[0]);
        }
    }

    private Double readValue() {
        return null;
    }

    protected NoSuchFieldError createFieldError() {
        return null;
    }

    /**
     * Slot indices shared by step, currentPrompt and advance; their numeric order is the order in
     * which inputs are requested.
     */
    public static class TableConstants {
        public static final int FX = 0;
        public static final int GX = 1;
        public static final int START = 2;
        public static final int END = 3;
        public static final int STEP = 4;
        public OutOfMemoryError error;
        protected Writer writer;

        public TableConstants() {
        }

        protected ShortBuffer getBuffer() {
            return null;
        }

        private BufferedWriter createWriter() {
            return null;
        }
    }
}
