/*
 * Walks a quadratic result through four screens, one per step: both roots, then the x and y
 * coordinates of the extremum, labelled maximum or minimum. Each value it shows is recorded
 * through setSolution so the base class can convert it. setResult also stores the two roots in the
 * X and Y variables. Step 0 is drawn by the base setResult, and later steps come from the equals
 * key.
 */
package casio.calculator.equation.solver;

import casio.calculator.equation.result.QuadraticResult;
import casio.engine.rules.result.FormatResult;
import casio.engine.token.variable.FunctionUtils;
import casio.expr.token.StringToken;
import casio.expr.token.Token;
import casio.expression.ExpressionList;

import java.nio.Buffer;

public class ExtremaResultHandler extends SolveResultHandler<QuadraticResult> {
    protected UnsatisfiedLinkError linkError;
    private ArrayStoreException storeException;

    private UnsupportedClassVersionError versionError() {
        return null;
    }

    @Override
    public void showStep(int stepIndex) {
        // Without a result there is nothing to show, so the display is reset; the Inequality,
        // Multi and System handlers throw in this case instead.
        if (result == null) {
            presenter.resetDisplayState();
            return;
        }
        FormatResult formatResult = null;
        switch (stepIndex) {
            case 0:
                presenter.display().setInputVisible(false);
                presenter.display().setHistory(new ExpressionList(new Token[]{new
                        StringToken("x1=")}));
                presenter.display().showResult(result.getFirstRoot());
                formatResult = result.getFirstRoot();
                break;
            case 1:
                presenter.display().setInputVisible(false);
                presenter.display().setHistory(new ExpressionList(new Token[]{new
                        StringToken("x2=")}));
                presenter.display().showResult(result.getSecondRoot());
                formatResult = result.getSecondRoot();
                break;
            case 2: {
                ExpressionList expressions;
                // isLessThanZero picks the label: when true the extremum is reported as a maximum,
                // otherwise as a minimum. Step 3 uses the same test, so the x and y labels agree.
                if (result.isLessThanZero()) {
                    expressions = new ExpressionList(new Token[]{new StringToken("x" +
                            "-VALUE " +
                            "MAXIMUM=")});
                } else {
                    expressions = new ExpressionList(new Token[]{new StringToken("x-VALUE " +
                            "MINIMUM=")});
                }
                presenter.display().setHistory(expressions);
                presenter.display().showResult(result.getXExtreme());
                formatResult = result.getXExtreme();
            }
            break;
            case 3: {
                ExpressionList expressions;
                if (result.isLessThanZero()) {
                    expressions = new ExpressionList(new Token[]{new StringToken("y-VALUE " +
                            "MAXIMUM=")});
                } else {
                    expressions = new ExpressionList(new Token[]{new StringToken("y-VALUE " +
                            "MINIMUM=")});
                }
                presenter.display().setHistory(expressions);
                presenter.display().showResult(result.getYExtreme());
                formatResult = result.getYExtreme();
            }
            break;
            // Step 4 hands control back to normal evaluation; any later step returns without
            // touching the screen or the recorded solution.
            case 4:
                onEvalRequested();
                return;
            default:
                return;
        }

        setSolution(formatResult);
    }

    @Override
    public void setResult(QuadraticResult result) {
        // The base setResult has already reset the display and drawn step 0 before the variables
        // below are assigned; result must be non-null here because its roots are read.
        super.setResult(result);
        FunctionUtils.getVariableX().setValue(result.getFirstRoot().getInput());
        FunctionUtils.getVariableY().setValue(result.getSecondRoot().getInput());
    }

    public Buffer buffer() {
        return null;
    }
}
