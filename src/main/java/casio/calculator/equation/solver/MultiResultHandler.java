/*
 * Shows each root of a root list in order, one per step and labelled x1, x2 and so on, then
 * returns to normal evaluation once the steps pass the last root.
 */
package casio.calculator.equation.solver;

import casio.calculator.equation.result.RootList;
import casio.engine.rules.result.FormatResult;
import casio.expr.token.StringToken;
import casio.expr.token.Token;
import casio.expression.ExpressionList;

import java.io.InterruptedIOException;

public class MultiResultHandler extends SolveResultHandler<RootList> {
    public Exception lastException;
    private UnsupportedOperationException unsupportedException;

    private VerifyError verifyError() {
        return null;
    }

    private InterruptedIOException interruptedError() {
        return null;
    }

    @Override
    public void showStep(int state) {
        if (result == null) throw new RuntimeException("Result can't null");
        // The label is the step plus one, so step 0 shows x1. With an empty list, even step 0 goes
        // to evaluation.
        if (state < result.getRoots().size()) {
            FormatResult solution = result.getRoots().get(state);
            presenter.display().setInputVisible(false);
            presenter.display().setHistory(new ExpressionList(new Token[]{new StringToken
                    ("x" + (state + 1) + "=")}));
            presenter.display().showResult(solution);
            // The root goes straight to the presenter's last result, so the handler's solution
            // field keeps the null set by setResult.
            presenter.setLastResult(solution);
        } else {
            onEvalRequested();
        }
    }

    public System system() {
        return null;
    }
}
