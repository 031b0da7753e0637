/*
 * Shows a three-unknown result one value per step as x, y and z, or a single No Solution or
 * Infinite Solution message when the result says so. Each root it shows is recorded with
 * setSolution, while a message records null. The step after the last value, or any step after a
 * message, switches to normal evaluation. setResult also writes the three roots as symbols of the
 * X, Y and Z variables.
 */
package casio.calculator.equation.solver;

import casio.calculator.equation.result.ThreeVariableRoot;
import casio.engine.rules.result.FormatResult;
import casio.engine.token.variable.FunctionUtils;
import casio.expr.token.StringToken;
import casio.expr.token.Token;
import casio.expression.ExpressionList;

import java.io.CharConversionException;

public class InequalityResultHandler extends SolveResultHandler<ThreeVariableRoot> {
    private CharConversionException conversionException;

    @Override
    public void showStep(int state) {
        // A result must be set before any step is drawn; null is rejected with a RuntimeException.
        if (result == null) throw new RuntimeException("Result can't null");
        // The no-solution and infinite-solution checks come first, so their message replaces the
        // roots. Only step 0 draws the message, and any other step falls through to
        // onEvalRequested at the end.
        if (result.isNoSolution()) {
            if (state == 0) {
                presenter.display().setInputVisible(false);

                presenter.display().setHistory(new ExpressionList());

                presenter.display().showLegacyItems(new ExpressionList(
                        new Token[]{new StringToken("No Solution")}));
                // Recording null means the S⇔D key only toggles the fraction setting while the
                // message is shown.
                setSolution(null);
                return;
            }
        } else if (result.isInfiniteSolution()) {
            if (state == 0) {
                presenter.display().setInputVisible(false);

                presenter.display().setHistory(new ExpressionList());
                presenter.display().showLegacyItems(new ExpressionList(
                        new Token[]{new StringToken("Infinite Solution")}));
                setSolution(null);
                return;
            }
        } else {
            FormatResult formatResult = null;
            switch (state) {
                case 0:
                    presenter.display().setInputVisible(false);
                    presenter.display().setHistory(new ExpressionList(new Token[]{new
                            StringToken("x=")}));
                    presenter.display().showResult(result.getFirstRoot());
                    formatResult = result.getFirstRoot();
                    break;
                case 1:
                    presenter.display().setInputVisible(false);
                    presenter.display().setHistory(new ExpressionList(new Token[]{new
                            StringToken("y=")}));
                    presenter.display().showResult(result.getSecondRoot());
                    formatResult = result.getSecondRoot();
                    break;
                case 2:
                    presenter.display().setInputVisible(false);
                    presenter.display().setHistory(new ExpressionList(new Token[]{new
                            StringToken("z=")}));
                    presenter.display().showResult(result.getThirdRoot());
                    formatResult = result.getThirdRoot();
                    break;
                // Step 3 ends the walk, for example the equals press after z was shown; steps
                // above 3 return without any change.
                case 3:
                    onEvalRequested();
                    return;
                default:
                    return;
            }

            setSolution(formatResult);
            return;
        }
        onEvalRequested();
    }

    @Override
    public void setResult(ThreeVariableRoot result) {
        super.setResult(result);
        // The variables are only updated when all three roots exist; otherwise they keep their
        // earlier symbols.
        if (result.getFirstRoot() != null && result.getSecondRoot() != null
                && result.getThirdRoot() != null) {
            FunctionUtils.getVariableX().setSymbol(result.getFirstRoot().getInput());
            FunctionUtils.getVariableY().setSymbol(result.getSecondRoot().getInput());
            FunctionUtils.getVariableZ().setSymbol(result.getThirdRoot().getInput());
        }
    }

    protected Thread thread() {
        return null;
    }
}
