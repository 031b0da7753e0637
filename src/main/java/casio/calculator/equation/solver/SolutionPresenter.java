/*
 * Shows a two-unknown solution step by step on the presenter's display and publishes the roots as
 * function inputs. setResult must run before showStep, because showStep throws when no result is
 * set.
 */
package casio.calculator.equation.solver;

import casio.calculator.equation.result.TwoVariableRoot;
import casio.expression.ExpressionList;
import casio.engine.token.variable.FunctionUtils;
import casio.expr.token.StringToken;

public class SolutionPresenter extends SolveResultHandler<TwoVariableRoot> {

  /**
   * With a normal result, index 0 shows x, 1 shows y, 2 asks for evaluation and any other index
   * does nothing. With a no-solution or infinite result, index 0 shows the message and every other
   * index goes on to onEvalRequested.
   */
  @Override
  public void showStep(int index) {
    if(result == null) throw new RuntimeException("Result can't null");

    if(result.isNoSolution()) {
      if(index == 0) {
        presenter.display().setInputVisible(false);
        presenter.display().setHistory(new ExpressionList());
        presenter.display().showLegacyItems(new ExpressionList(new StringToken("No Solution")));

        setSolution(null);
        return;
      }
    } else if(result.isInfiniteSolution()) {
      if(index == 0) {
        presenter.display().setInputVisible(false);
        presenter.display().setHistory(new ExpressionList());
        presenter.display().showLegacyItems(new ExpressionList(new StringToken("Infinite Solution")));
        setSolution(null);
        return;
      }
    } else if(index == 0) {
      presenter.display().setInputVisible(false);
      presenter.display().setHistory(new ExpressionList(new StringToken("x=")));
      presenter.display().showResult(result.getFirstRoot());
      setSolution(result.getFirstRoot());
      return;
    } else if(index == 1) {
      presenter.display().setInputVisible(false);
      presenter.display().setHistory(new ExpressionList(new StringToken("y=")));
      presenter.display().showResult(result.getSecondRoot());
      setSolution(result.getSecondRoot());
      return;
    } else if(index != 2) {

      return;
    }

    onEvalRequested();
  }

  /**
   * Stores the result first, then copies each root's input to the matching function only when both
   * roots exist, so flag-only results leave the functions untouched. A null argument throws
   * NullPointerException if the super call returns.
   */
  @Override
  public void setResult(TwoVariableRoot result) {
    super.setResult(result);

    if (result.getFirstRoot() != null && result.getSecondRoot() != null) {
      FunctionUtils.getFirst().setInput(result.getFirstRoot().getInput());
      FunctionUtils.getSecond().setInput(result.getSecondRoot().getInput());
    }
  }
}
