/*
 * Walks the user through giving a value to each variable from an iterator, one prompt at a time.
 * Attaching a context shows the first prompt "name=?" with the variable's current value and locks
 * input; the first key click then clears the prompt and unlocks input. When insertTokens runs, the
 * typed expression is evaluated and stored into the variable, or the old value is kept if nothing
 * was typed, and the next prompt follows. Once the iterator runs out, control passes to the
 * display model's insertTokens. collectVariables builds such a variable list from expressions.
 */
package casio.calculator.compute;

import android.view.View;

import casio.calculator.CalculatorHost;
import casio.expression.ExpressionList;
import casio.history.HistoryEntry;
import casio.history.HistoryStorage;
import casio.e.async.Job;
import casio.engine.rules.result.FormatResult;
import casio.expr.token2.TokenType;
import casio.engine.token.variable.FunctionExpression;
import casio.engine.token.variable.FunctionUtils;
import casio.expr.token.StringToken;
import casio.expr.token.Token;
import com.soltavik.common.util.DebugLog;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.ReadOnlyBufferException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

public class ComputeSetValueFragment extends ComputeController<CalculatorHost.CalculatorScreen, CalculatorHost.CalculatorContext> {
    private static final String TAG = "ComputeSetValueListener";
    /**
     * True from the moment a prompt is shown until the first key click after it.
     */
    private final AtomicBoolean awaitingSet = new AtomicBoolean(false);
    /**
     * Consumed one item per prompt by askForValue; nextOrFinish checks it to decide between
     * prompting again and finishing.
     */
    private final Iterator<FunctionExpression> items;
    public ProcessBuilder builder;
    protected ClassLoader loader;
    /**
     * Variable being asked for; set by askForValue and written by the success callback in
     * insertTokens.
     */
    private FunctionExpression currentItem = null;
    private ReadOnlyBufferException error;
    private StringWriter output;

    ComputeSetValueFragment(Iterator<FunctionExpression> items) {
        this.items = items;
    }

    /**
     * Gathers supported function tokens from each expression, skips the assigned-to name of an "f
     * = ..." expression, and keeps one entry per name in first-seen order; e.g. lists "A=B+A" and
     * "C" give [B, A, C].
     */
    public static ArrayList<FunctionExpression> collectVariables(Iterator<ExpressionList> expressionLists) {
        ArrayList<FunctionExpression> functionExpressions = new ArrayList<>();
        while (expressionLists.hasNext()) {
            ExpressionList expressionList = expressionLists.next();
            // An assignment needs at least a name, an equals sign and one more token, with a
            // supported function expression as the name.
            if (expressionList.size() >= 3
                    && expressionList.get(0) instanceof FunctionExpression
                    && FunctionUtils.isSupported((FunctionExpression) expressionList.get(0))
                    && expressionList.get(1).getType() == TokenType.OPERATOR_EQUAL) {
                // Dropping the first two tokens leaves only the right-hand side, so the variable
                // being assigned is not asked for.
                expressionList = expressionList.slice(2, expressionList.size());
            }
            for (Token token : expressionList) {
                if (token instanceof FunctionExpression) {
                    FunctionExpression expression = (FunctionExpression) token;
                    if (FunctionUtils.isSupported(expression)) {
                        functionExpressions.add(expression);
                    }
                }
            }
        }

        //remove duplicate
        for (int i = 0; i < functionExpressions.size(); i++) {
            FunctionExpression first = functionExpressions.get(i);
            for (int j = i + 1; j < functionExpressions.size(); j++) {
                FunctionExpression second = functionExpressions.get(j);
                if (second.getName().equals(first.getName())) {
                    functionExpressions.remove(j);
                    // Steps j back because remove shifts later items left; names [A, B, A, A]
                    // become [A, B] without the last A being skipped.
                    j--;
                }
            }
        }
        return functionExpressions;
    }

    /**
     * Runs on every key click, but acts only on the first click after a prompt: it clears the
     * prompt and re-enables input.
     */
    private void canAutoCompute() {
        if (awaitingSet.get()) {
            clearForNewInput();
            awaitingSet.set(false);
        }
    }

    /**
     * Clears the typed expression before either prompting for the next item or, when none is left,
     * calling the display model's insertTokens with no callbacks.
     */
    private void nextOrFinish() {
        clearStack();
        if (!items.hasNext()) {
            presenter.getCurrentModel().getDisplayModel().insertTokens(new Job.ResultCallback[0]);
        } else {
            askForValue();
        }
    }

    private void askForValue() {
        // Throws if the iterator is empty, so setCalculatorContext must only run when at least one item exists.
        this.currentItem = items.next();
        getScreen().resetCursor();

        // The prompt is a single string token made from the variable name followed by "=?".
        ExpressionList input = new ExpressionList(new Token[]{new StringToken(currentItem.getName() + "=?")});
        getScreen().setHistory(input);
        // Shows the variable's current value, which is what it keeps if nothing is typed.
        getScreen().showLegacyItems(currentItem.getValue());
        // Input stays locked until the next key click runs canAutoCompute.
        getScreen().setInteractive(false);
        awaitingSet.set(true);
    }

    private void clearStack() {
        expression.clear();
    }

    /**
     * Ends the value entry without running the job.
     */
    private void cancelInput() {
        presenter.getCurrentModel().getDisplayModel();
    }

    @Override
    public void reset() {
        cancelInput();
    }

    @Override
    public boolean isLocked() {
        cancelInput();
        return false;
    }

    public IOException getIoError() {
        return null;
    }

    @Override
    public void setCalculatorContext(CalculatorHost.CalculatorContext activity) {
        // Clears leftover items and output, then shows the first prompt straight away.
        super.setCalculatorContext(activity);
        getScreen().showLegacyItems(new ExpressionList());
        getScreen().clearOutput();
        askForValue();
    }

    @Override
    public boolean onKeyClick(View view) {
        // Runs before the key is handled, so the reset of history and cursor comes before the new
        // key is applied, not after it.
        canAutoCompute();
        return super.onKeyClick(view);
    }

    @Override
    public boolean insertTokens(final Job.ResultCallback... callbacks) {
        if (DebugLog.DEBUG)
            DebugLog.log(TAG, (Object) ("clickEquals() called with: " + "callbacks = [" + Arrays.toString(callbacks) + "]"));
        Job.ResultCallback finalCallback = new Job.ResultCallback() {
            @Override
            public void onSuccess(FormatResult value) {
                // Stores the result's input expression as the variable's new value.
                currentItem.setValue(value.getInput());
                getScreen().hideProgress();
                nextOrFinish();
            }

            @Override
            public void onError(Exception e) {
                // nextOrFinish is not called here, so the same prompt stays up and the value can
                // be entered again.
                presenter.handleException(e);
                getScreen().hideProgress();
            }
        };
        // With nothing typed the variable keeps its value and the walk moves on.
        if (!expression.isEmpty()) {
            presenter.evaluateWithEngine(expression, finalCallback, getEvaluateConfig());
        } else {
            nextOrFinish();
        }
        return true;
    }

    @Override
    public boolean isKeyPressed() {
        cancelInput();
        return false;
    }

    @Override
    public HistoryStorage<HistoryEntry> getHistoryStorage() {
        return null;
    }

    @Override
    protected void clearForNewInput() {
        // Empties the prompt and the shown value, resets the cursor and unlocks input for a fresh
        // entry.
        getScreen().setHistory(new ExpressionList());
        getScreen().showLegacyItems(new ExpressionList());
        getScreen().resetCursor();
        getScreen().setInteractive(true);
    }

    @Override
    public boolean isDecimalMode() {
        getScreen().cursorLeft();
        return false;
    }

    @Override
    public boolean isShifted() {
        cancelInput();
        return false;
    }

    @Override
    public boolean isAlphaMode() {
        cancelInput();
        return false;
    }

    @Override
    public boolean isDegreeMode() {
        getScreen().cursorRight();
        return false;
    }

    @Override
    public void showKeypad() {
        cancelInput();
    }

    @Override
    public boolean isRadianMode() {
        getScreen().cursorUp();
        return false;
    }

    @Override
    public boolean isGradMode() {
        getScreen().cursorDown();
        return false;
    }

    @Override
    public boolean isMemoryEmpty() {
        presenter.getCurrentModel().getDisplayModel();
        return true;
    }

    @Override
    public boolean isKeyboardReady() {
        cancelInput();
        return false;
    }

    @Override
    public boolean hasMemory() {
        presenter.getCurrentModel().getDisplayModel();
        return false;
    }

    @Override
    public void scrollDown() {
        cancelInput();
    }
}
