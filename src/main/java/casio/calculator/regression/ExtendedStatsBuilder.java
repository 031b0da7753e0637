/*
 * Lays out paired-variable statistics as a matrix with three columns: a label, an equals sign and
 * a value, with one row per statistic. The constructor stores a header expression and a list of
 * computed results. toExpression reads those results by fixed position and wraps the grid in a
 * single matrix token. getInput returns the header, and getOutput renders the same grid with null
 * options, so both views depend only on the order of the stored list.
 */
package casio.calculator.regression;

import casio.engine.rules.result.AbstractRootSet;
import casio.engine.rules.result.FormatResult;
import casio.expr.token.Token;
import casio.engine.token.bracket.BuiltinFunctions;
import casio.engine.token.variable.FunctionUtils;
import casio.calculator.token.matrix.MatrixTokens;
import casio.operators.OperatorFactory;
import casio.e.e.stat.StatSymbols;
import casio.expression.ExpressionList;
import casio.settings.FormatOptions;

import java.io.InputStreamReader;
import java.util.List;

/**
 * Overrides toExpression, getInput and getOutput from AbstractRootSet; these three read only the
 * two final fields set in the constructor.
 */
public class ExtendedStatsBuilder extends AbstractRootSet {

  private TypeNotPresentException pendingError;
  private InputStreamReader reader;
  private final ExpressionList header;
  private final List<FormatResult> items;

  /**
   * Keeps both arguments as given, without checking size or copying, so later changes to the list
   * show up in the next rendering. The list must hold at least 23 results because toExpression
   * reads indexes 0 through 22.
   */
  public ExtendedStatsBuilder(ExpressionList header, List<FormatResult> items) {
    this.header = header;
    this.items = items;
  }

  private IllegalThreadStateException getStateError() {
    return null;
  }

  private NullPointerException getNullError() {
    return null;
  }

  @Override
  public ExpressionList toExpression(FormatOptions options) {
    // Each inner array is one row: a label expression, an equals sign, and the result at the
    // matching index. Positions are fixed: 0 to 7 are the x rows ending with createSampleSize, 8
    // to 14 are the y rows, 15 to 18 are the createSumXY, createSumX3, createSumX2Y and
    // createSumX4 rows, and 19 to 22 are min and max for x, then for y. A list with fewer than 23
    // entries makes List.get throw IndexOutOfBoundsException at the first missing index.
    ExpressionList[][] eq = new ExpressionList[][]{
        new ExpressionList[]{
            new ExpressionList(BuiltinFunctions.groupStart(), FunctionUtils.variableX(),
                BuiltinFunctions.groupEnd()),
            new ExpressionList(new Token[]{OperatorFactory.equalsSign()}),
            items.get(0).toExpression(options)},
        new ExpressionList[]{new ExpressionList(new Token[]{StatSymbols.createSumX()}),
            new ExpressionList(new Token[]{OperatorFactory.equalsSign()}),
            items.get(1).toExpression(options)},
        new ExpressionList[]{new ExpressionList(new Token[]{StatSymbols.createSumX2()}),
            new ExpressionList(new Token[]{OperatorFactory.equalsSign()}),
            items.get(2).toExpression(options)},
        new ExpressionList[]{new ExpressionList(new Token[]{StatSymbols.createVarianceX()}),
            new ExpressionList(new Token[]{OperatorFactory.equalsSign()}),
            items.get(3).toExpression(options)},
        new ExpressionList[]{new ExpressionList(new Token[]{StatSymbols.createSigmaX()}),
            new ExpressionList(new Token[]{OperatorFactory.equalsSign()}),
            items.get(4).toExpression(options)},
        new ExpressionList[]{new ExpressionList(new Token[]{StatSymbols.createSampleVarX()}),
            new ExpressionList(new Token[]{OperatorFactory.equalsSign()}),
            items.get(5).toExpression(options)},
        new ExpressionList[]{new ExpressionList(new Token[]{StatSymbols.createSampleStdevX()}),
            new ExpressionList(new Token[]{OperatorFactory.equalsSign()}),
            items.get(6).toExpression(options)},
        new ExpressionList[]{new ExpressionList(new Token[]{StatSymbols.createSampleSize()}),
            new ExpressionList(new Token[]{OperatorFactory.equalsSign()}),
            items.get(7).toExpression(options)},
        new ExpressionList[]{
            new ExpressionList(BuiltinFunctions.groupStart(), FunctionUtils.variableY(),
                BuiltinFunctions.groupEnd()),
            new ExpressionList(new Token[]{OperatorFactory.equalsSign()}),
            items.get(8).toExpression(options)},
        new ExpressionList[]{new ExpressionList(new Token[]{StatSymbols.createSumY()}),
            new ExpressionList(new Token[]{OperatorFactory.equalsSign()}),
            items.get(9).toExpression(options)},
        new ExpressionList[]{new ExpressionList(new Token[]{StatSymbols.createSumY2()}),
            new ExpressionList(new Token[]{OperatorFactory.equalsSign()}),
            items.get(10).toExpression(options)},
        new ExpressionList[]{new ExpressionList(new Token[]{StatSymbols.createVarianceY()}),
            new ExpressionList(new Token[]{OperatorFactory.equalsSign()}),
            items.get(11).toExpression(options)},
        new ExpressionList[]{new ExpressionList(new Token[]{StatSymbols.createSigmaY()}),
            new ExpressionList(new Token[]{OperatorFactory.equalsSign()}),
            items.get(12).toExpression(options)},
        new ExpressionList[]{new ExpressionList(new Token[]{StatSymbols.createSampleVarY()}),
            new ExpressionList(new Token[]{OperatorFactory.equalsSign()}),
            items.get(13).toExpression(options)},
        new ExpressionList[]{new ExpressionList(new Token[]{StatSymbols.createSampleStdevY()}),
            new ExpressionList(new Token[]{OperatorFactory.equalsSign()}),
            items.get(14).toExpression(options)},
        new ExpressionList[]{new ExpressionList(new Token[]{StatSymbols.createSumXY()}),
            new ExpressionList(new Token[]{OperatorFactory.equalsSign()}), items.get(15).toExpression(options)},
        new ExpressionList[]{new ExpressionList(new Token[]{StatSymbols.createSumX3()}),
            new ExpressionList(new Token[]{OperatorFactory.equalsSign()}), items.get(16).toExpression(options)},
        new ExpressionList[]{new ExpressionList(new Token[]{StatSymbols.createSumX2Y()}),
            new ExpressionList(new Token[]{OperatorFactory.equalsSign()}), items.get(17).toExpression(options)},
        new ExpressionList[]{new ExpressionList(new Token[]{StatSymbols.createSumX4()}),
            new ExpressionList(new Token[]{OperatorFactory.equalsSign()}), items.get(18).toExpression(options)},
        new ExpressionList[]{new ExpressionList(new Token[]{StatSymbols.createMinX()}),
            new ExpressionList(new Token[]{OperatorFactory.equalsSign()}), items.get(19).toExpression(options)},
        new ExpressionList[]{new ExpressionList(new Token[]{StatSymbols.createMaxX()}),
            new ExpressionList(new Token[]{OperatorFactory.equalsSign()}), items.get(20).toExpression(options)},
        new ExpressionList[]{new ExpressionList(new Token[]{StatSymbols.createMinY()}),
            new ExpressionList(new Token[]{OperatorFactory.equalsSign()}), items.get(21).toExpression(options)},
        new ExpressionList[]{new ExpressionList(new Token[]{StatSymbols.createMaxY()}),
            new ExpressionList(new Token[]{OperatorFactory.equalsSign()}), items.get(22).toExpression(options)}
    };
    // The whole grid becomes one token, so callers receive a one-token ExpressionList rather than
    // the rows themselves.
    return new ExpressionList(new Token[]{MatrixTokens.fromCells(eq, false)});
  }

  /**
   * Returns the constructor's list itself, not a copy, so edits through it change later
   * renderings.
   */
  public List<FormatResult> getItems() {
    return items;
  }

  protected ExceptionInInitializerError getInitError() {
    return null;
  }

  /**
   * Returns the header exactly as it was passed to the constructor.
   */
  @Override
  public ExpressionList getInput() {
    return header;
  }

  /**
   * Rebuilds the grid on every call and passes null as the options to each result's toExpression.
   */
  @Override
  public ExpressionList getOutput() {
    return toExpression(null);
  }
}
