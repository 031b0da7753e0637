/*
 * Lays out single-variable statistics as a matrix of rows, each holding a label, an equals sign
 * and a value, with one row per statistic read by fixed position from a stored result list. The
 * constructor keeps the header and the list. toExpression turns the 13 results into rows and wraps
 * them in one matrix token. getInput returns the header, and getOutput renders the same grid with
 * null options.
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

import java.util.List;

/**
 * Covers x only, with 13 rows, where ExtendedStatsBuilder adds y, cross-sum and extra min and max
 * rows for 23.
 */
public class StatsSummaryBuilder extends AbstractRootSet {

  private final ExpressionList header;

  private final List<FormatResult> items;

  /**
   * Stores both arguments as given. The list needs at least 13 results, since indexes 0 through 12
   * are read.
   */
  public StatsSummaryBuilder(ExpressionList header, List<FormatResult> items) {
    this.header = header;
    this.items = items;
  }

  @Override
  public ExpressionList toExpression(FormatOptions options) {
    // Rows 0 to 7 match the first eight rows of ExtendedStatsBuilder, from the grouped x through
    // sample size. Rows 8 to 12 then take createMinX, createQ1, createMedian, createQ3 and
    // createMaxX in that order, so the caller must fill the list in the same order. A shorter list
    // makes List.get throw IndexOutOfBoundsException.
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
        new ExpressionList[]{new ExpressionList(new Token[]{StatSymbols.createMinX()}),
            new ExpressionList(new Token[]{OperatorFactory.equalsSign()}),
            items.get(8).toExpression(options)},
        new ExpressionList[]{new ExpressionList(new Token[]{StatSymbols.createQ1()}),
            new ExpressionList(new Token[]{OperatorFactory.equalsSign()}),
            items.get(9).toExpression(options)},
        new ExpressionList[]{new ExpressionList(new Token[]{StatSymbols.createMedian()}),
            new ExpressionList(new Token[]{OperatorFactory.equalsSign()}),
            items.get(10).toExpression(options)},
        new ExpressionList[]{new ExpressionList(new Token[]{StatSymbols.createQ3()}),
            new ExpressionList(new Token[]{OperatorFactory.equalsSign()}),
            items.get(11).toExpression(options)},
        new ExpressionList[]{new ExpressionList(new Token[]{StatSymbols.createMaxX()}),
            new ExpressionList(new Token[]{OperatorFactory.equalsSign()}),
            items.get(12).toExpression(options)}
    };
    // Returns a one-token list holding the matrix, not the individual rows.
    return new ExpressionList(new Token[]{MatrixTokens.fromCells(eq, false)});
  }

  /**
   * Returns the stored list itself, so changes made through it alter later renderings.
   */
  public List<FormatResult> getItems() {
    return items;
  }

  public IndexOutOfBoundsException getBoundsError() {
    return null;
  }

  /**
   * Returns the header unchanged from the constructor.
   */
  @Override
  public ExpressionList getInput() {
    return header;
  }

  /**
   * Builds a fresh grid each time and hands null options to every result's toExpression.
   */
  @Override
  public ExpressionList getOutput() {
    return toExpression(null);
  }

  protected String getTitle() {
    return null;
  }
}
