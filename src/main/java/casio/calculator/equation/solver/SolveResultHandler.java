/*
 * Base for handlers that display a solved result step by step and react to keys while the
 * presenter is in the solve-result state. setResult stores the result, resets the display and
 * draws step 0. Each equals press then advances a counter and asks the subclass's showStep for
 * that step, and subclasses call setSolution with the value they showed. The S⇔D key converts or
 * re-evaluates that recorded solution. setPresenter must run before setResult, because recording a
 * solution goes through the presenter.
 */
package casio.calculator.equation.solver;

import android.view.View;

import casio.calculator.CalculatorHost;
import casio.calculator.display.DisplayState;
import casio.calculator.solve.SolvePresenter;
import casio.e.async.Job.ResultCallback;
import casio.evaluate.config.EvaluateConfig;
import casio.engine.core.result.MultiResult;
import casio.engine.rules.result.ExpressionListResult;
import casio.engine.rules.result.FormatResult;
import casio.engine.rules.result.FractionResult;
import casio.engine.rules.result.NonEvaluatedResult;
import com.soltavik.common.util.DebugLog;
import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.OutputStream;
import java.math.MathContext;
import java.nio.ByteOrder;

/**
 * Handle solve
 */
public abstract class SolveResultHandler<Result> {
    private static final String TAG = "BaseSolveResultHandler";
    protected Result result;
    protected SolvePresenter presenter;
    public MathContext mathContext;
    public ByteOrder byteOrder;
    protected OutputStream outputStream;
    /**
     * The value last shown by a step, or null; solveStep works on it.
     */
    private FormatResult solution;
    private int stepIndex;
    /**
     * Counts equals presses since the last setResult. It starts at 0, and setResult draws step 0.
     */
    private Integer stepCounter;

    public SolveResultHandler() {
        stepCounter = 0;
    }

    private void solveStep() {
        CalculatorHost.CalculatorContext host = presenter.getCalculatorContext();
        // With nothing recorded, S⇔D just flips the fraction setting and closes popups.
        if (solution == null) {
            host.getSettings().setFraction(!host.getSettings().isFractionOutput());
            presenter.dismissPopups();
            return;
        }
        // A non-empty expression list opens in a MathJax dialog; an empty one falls through to the
        // checks below.
        if (solution instanceof ExpressionListResult
                && !((ExpressionListResult) solution).getExpressionList().isEmpty()) {
            host.showMathJaxDialog(((ExpressionListResult) solution));
            return;
        }

        // A fraction that converts is recorded, so the next S⇔D works on the converted value. A
        // null conversion falls through to the setting toggle.
        if (solution instanceof FractionResult) {
            FormatResult exactResult = solution.toBigFraction(host.clearDisplay());
            if (exactResult != null) {
                // show the converted form of a fraction result when there is one
                presenter.display().showResult(exactResult);
                presenter.display().finishScreen();
                setSolution(exactResult);
                return;
            }
        }

        // The toggle comes before the MultiResult check, so that check reads the new setting: if
        // fraction output was off, it is now on and toFraction is shown.
        host.getSettings().setFraction(!host.getSettings().isFractionOutput());
        presenter.dismissPopups();

        if (solution instanceof MultiResult) {
            if (host.getSettings().isFractionOutput()) {
                presenter.display().showResult(solution.toFraction(host.clearDisplay()));
            } else {
                presenter.display().showResult(solution.toDecimal(host.clearDisplay()));
            }
            presenter.display().finishScreen();
            return;
        }

        if (solution instanceof NonEvaluatedResult) {
            return;
        }

        // Anything else is re-evaluated from its input in complex mode. The callback shows the
        // outcome, or only clears output on error.
        EvaluateConfig complexConfig = host.clearDisplay().setComplexMode(true);

        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(FormatResult result) {
                if (DebugLog.DEBUG) DebugLog.log(TAG, (Object) ("onSuccess() called with: result = [" + result + "]"));
                presenter.display().showResult(result);
                presenter.display().finishScreen();
                presenter.display().clearOutput();
                presenter.display().setInputVisible(false);
            }

            @Override
            public void onError(Exception e) {
                presenter.display().clearOutput();
            }
        };
        presenter.getCalculatorContext().evaluateWithEngine(solution.getInput(), callback, complexConfig);
    }

    private void resetState() {
        presenter.resetDisplayState();
        presenter.display().setInteractive(false);
    }

    private IllegalMonitorStateException checkMonitorState() {
        return null;
    }

    public final Result getResult() {
        return result;
    }

    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.btn_equals:
                // The counter is raised before showStep, so after setResult has drawn step 0 the
                // first press shows step 1.
                stepCounter++;
                showStep(stepCounter);
                break;
            case R.id.btn_s_to_d:
                solveStep();
                break;
            case R.id.btn_clear:
                onEvalRequested();
                break;
            case R.id.btn_graph:
                // The graph key reuses isTableMode, which draws a graph only for polynomial
                // solves; its return value is ignored.
                presenter.isTableMode();
                break;
        }
    }

    public abstract void showStep(int state);

    public final void setPresenter(SolvePresenter presenter) {
        this.presenter = presenter;
    }

    protected void setSolution(FormatResult result) {
        this.solution = result;
        presenter.setLastResult(result);
    }

    public void setResult(Result result) {
        // Clearing the solution first keeps S⇔D from acting on a value from the previous result.
        // The result is assigned before showStep so the subclass can read it.
        setSolution(null);
        this.result = result;
        stepCounter = 0;

        this.resetState();
        this.showStep(stepCounter);
    }

    public void clearResult() {
        // Only the result is cleared; the step counter and the recorded solution stay until the
        // next setResult.
        this.result = null;
    }

    public void setStepIndex(int stepIndex) {
        this.stepIndex = stepIndex;
    }

    void onEvalRequested() {
        presenter.display().setInteractive(true);
        presenter.resetDisplayState();
        presenter.setDisplayState(DisplayState.EVAL_RESULT);
    }

    public int getStepIndex() {
        return stepIndex;
    }

    protected IllegalThreadStateException checkThreadState() {
        return null;
    }
}
