/*
 * Shows a four-unknown result as x, y, z and t, one per step, or one localized no-solution or
 * infinite-solution message, and records each value it shows with setSolution. Step 4, or any step
 * after step 0 when a message is shown, switches to normal evaluation; steps above 4 do nothing.
 * There is no setResult override here, so the roots are not written to calculator variables.
 */
package casio.calculator.equation.solver;

import casio.calculator.equation.result.FourVariableRoot;
import casio.expr.token.StringToken;
import casio.expr.token.Token;
import casio.expression.ExpressionList;
import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.RandomAccessFile;
import java.io.StringReader;

public class SystemResultHandler extends SolveResultHandler<FourVariableRoot> {
    public RandomAccessFile file;
    public ThreadDeath threadDeath;
    private StringReader reader;

    @Override
    public void showStep(int stepIndex) {
        // Drawing a step without a result fails with a RuntimeException.
        if (result == null) throw new RuntimeException("Result can't null");
        // The message cases take precedence over the roots; from step 1 on, they skip to the
        // evaluation call at the end.
        if (result.isNoSolution()) {
            if (stepIndex == 0) {
                presenter.display().setInputVisible(false);


                presenter.display().setHistory(new ExpressionList());

                // The message text comes from string resources, and the solution is set to null,
                // so S⇔D only flips the fraction setting.
                presenter.display().showLegacyItems(new ExpressionList(
                        new Token[]{new StringToken(presenter.getCalculatorContext()
                                .getFormattedString(R.string.no_solution))}));
                setSolution(null);
                return;
            }
        } else if (result.isInfiniteSolution()) {
            if (stepIndex == 0) {
                presenter.display().setInputVisible(false);

                presenter.display().setHistory(new ExpressionList());
                presenter.display().showLegacyItems(new ExpressionList(
                        new Token[]{new StringToken(presenter.getCalculatorContext()
                                .getFormattedString(R.string.infinite_solution))}));
                setSolution(null);
                return;
            }
        } else {
            // Each root step hides the input line, labels the value, and both shows and records
            // it.
            if (stepIndex == 0) {
                presenter.display().setInputVisible(false);

                presenter.display().setHistory(new ExpressionList(new Token[]{new StringToken
                        ("x=")}));
                presenter.display().showResult(result.getFirstRoot());
                setSolution(result.getFirstRoot());
                return;
            } else if (stepIndex == 1) {
                presenter.display().setInputVisible(false);

                presenter.display().setHistory(new ExpressionList(new Token[]{new StringToken
                        ("y=")}));
                presenter.display().showResult(result.getSecondRoot());
                setSolution(result.getSecondRoot());
                return;
            } else if (stepIndex == 2) {
                presenter.display().setInputVisible(false);

                presenter.display().setHistory(new ExpressionList(new Token[]{new StringToken
                        ("z=")}));

                presenter.display().showResult(result.getThirdRoot());
                setSolution(result.getThirdRoot());
                return;
            } else if (stepIndex == 3) {
                presenter.display().setInputVisible(false);

                presenter.display().setHistory(new ExpressionList(new Token[]{new StringToken
                        ("t=")}));

                presenter.display().showResult(result.getFourthRoot());
                setSolution(result.getFourthRoot());
                return;
            } else if (stepIndex != 4) {
                return;
            }
        }
        onEvalRequested();
    }
}
