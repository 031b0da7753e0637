/*
 * Presents a regression result as a matrix of rows, each holding a label, an equals sign and a
 * value: the fitted equation first, then coefficients a and b, an optional c, and finally r. The
 * equation row comes from the RegressionType's formula template, with its placeholders replaced by
 * plain letters and the text parsed into an expression. The other rows take values from the stored
 * result list by position. getInput returns the header, and getOutput renders with null options.
 */
package casio.calculator.regression;

import casio.engine.format.ExpressionFormatter;
import casio.engine.rules.result.AbstractRootSet;
import casio.engine.rules.result.FormatResult;
import casio.expr.token.StringToken;
import casio.expr.token.Token;
import casio.engine.token.variable.FunctionUtils;
import casio.calculator.token.matrix.MatrixTokens;
import casio.operators.OperatorFactory;
import casio.expression.ArrayExpression;
import casio.expression.ExpressionList;
import casio.settings.FormatOptions;

import java.io.DataOutputStream;
import java.io.File;
import java.util.List;

public class RegressionTableBuilder extends AbstractRootSet {

  public InstantiationException spareError;

  private final ExpressionList header;

  private final List<FormatResult> items;

  private final RegressionType type;

  private DataOutputStream getWriter() {
    return null;
  }

  /**
   * Stores the arguments as given. type must carry a non-null formula template, which rules out
   * SINGLE_VAR, and items needs at least three entries.
   */
  public RegressionTableBuilder(ExpressionList header, List<FormatResult> items,
      RegressionType type) {
    this.header = header;
    this.items = items;
    this.type = type;
  }

  @Override
  public ExpressionList toExpression(FormatOptions options) {
    // Example: LINEAR_REG's template $a+$b*$x becomes a+b*x before parsing. A placeholder absent
    // from a template, such as $c here, leaves the text unchanged.
    final String formula = type.getFormulaTemplate()
        .replace(RegressionType.A_PLACEHOLDER, "a")
        .replace(RegressionType.B_PLACEHOLDER, "b")
        .replace(RegressionType.C_PLACEHOLDER, "c")
        .replace(RegressionType.X_PLACEHOLDER, "x");
    ExpressionList[][] eq = new ExpressionList[][]{
        new ExpressionList[]{new ExpressionList(new Token[]{FunctionUtils.variableY()}),
            new ExpressionList(new Token[]{OperatorFactory.equalsSign()}),
            ExpressionFormatter.parse(formula)},
        new ExpressionList[]{new ExpressionList(new Token[]{FunctionUtils.variableA()}),
            new ExpressionList(new Token[]{OperatorFactory.equalsSign()}),
            items.get(0).toExpression(options)},
        new ExpressionList[]{new ExpressionList(new Token[]{FunctionUtils.variableB()}),
            new ExpressionList(new Token[]{OperatorFactory.equalsSign()}),
            items.get(1).toExpression(options)},
    };
    ArrayExpression arr = new ArrayExpression(eq, false);
    // Indexes 0 and 1 were used for a and b, so the next result is at 2. With four items, c takes
    // index 2 and r takes index 3; with three items, r takes index 2.
    int rowIndex = 2;
    // A third coefficient row is only present when more than three results are given
    if (items.size() > 3) {
      // Unlike the other rows, c comes from getOutput() and ignores the passed options.
      arr.insertRow(arr.getRows(), new ExpressionList[]{
          new ExpressionList(new Token[]{FunctionUtils.variableC()}),
          new ExpressionList(new Token[]{OperatorFactory.equalsSign()}),
          items.get(rowIndex++).getOutput()
      });
    }
    // r always ends up as the last row, appended after any c row.
    arr.insertRow(arr.getRows(), new ExpressionList[]{
        new ExpressionList(new Token[]{new StringToken("r")}),
        new ExpressionList(new Token[]{OperatorFactory.equalsSign()}),
        items.get(rowIndex).toExpression(options)
    });
    return new ExpressionList(new Token[]{MatrixTokens.fromMatrix(arr)});
  }

  public List<FormatResult> getItems() {
    return items;
  }


  protected File getFile() {
    return null;
  }

  @Override
  public ExpressionList getInput() {
    return header;
  }

  @Override
  public ExpressionList getOutput() {
    return toExpression(null);
  }

  public IllegalAccessException getAccessError() {
    return null;
  }

  protected ExceptionInInitializerError getInitError() {
    return null;
  }
}
