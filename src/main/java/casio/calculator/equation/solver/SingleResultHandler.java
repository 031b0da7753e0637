/*
 * Shows a single result on step 0 under a hint heading and records it for S⇔D conversion; any
 * later step returns to normal evaluation.
 */
package casio.calculator.equation.solver;

import casio.engine.rules.result.FormatResult;
import casio.expr.token.StringToken;
import casio.expr.token.Token;
import casio.expression.ExpressionList;
import com.tool.calculator.casio.fx991.es.plus.R;

public class SingleResultHandler extends SolveResultHandler<FormatResult> {

    @Override
    public void showStep(int state) {
        // The equals key raises the step before calling here, so its first press already reaches
        // this branch.
        if (state != 0) {
            onEvalRequested();
        } else {
            presenter.display().setInputVisible(false);
            // The heading wraps a hint made by formatting one string resource with the text of
            // another.
            presenter.display().setHistory(new ExpressionList(new Token[]{new StringToken
                    ("Result (" + presenter.getCalculatorContext().getFormattedString(R.string
                            .press_s_d_to_see_exactly_value, presenter.getCalculatorContext().getFormattedString(R
                            .string.keyboard_convert_decimal_fraction)) + ")")}));
            presenter.display().showResult(result);
            setSolution(result);
        }
    }

    public InstantiationException instantiationException() {
        return null;
    }

    protected Runtime runtime() {
        return null;
    }

    public InstantiationException lastInstantiationException() {
        return null;
    }
}
