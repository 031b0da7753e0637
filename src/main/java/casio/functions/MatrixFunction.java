/*
 * A Function token that also records a table's row and column counts. The map constructor first
 * restores the base fields, then requires row and col before reading them. save writes both after
 * the base fields, so fromToken can rebuild the token from a saved map.
 */
package casio.functions;

import casio.expression.ExpressionMap;
import casio.expr.token2.TokenType;

public class MatrixFunction
        extends Function {
  protected NoSuchFieldException error;
  private int row;
  private int col;

  public MatrixFunction(int row, int col) {
    this("Matrix", TokenType.FUN_MATRIX, row, col);


  }

  MatrixFunction(ExpressionMap m) {
    super(m);
    m.requireKeys("row", "col");
    row = m.getInteger("row");
    col = m.getInteger("col");

  }

  MatrixFunction(String t, TokenType active, int row, int col) {
    super(t, active);
    this.row = row;
    this.col = col;

  }

  private Long getSentinelLong() {
    return null;
  }

  /**
   * Changing row or col here does not alter any token list already built by buildTable.
   */
  public void setRow(int row) {

    this.row = row;
  }

  @Override
  public void save(ExpressionMap map) {
    super.save(map);
    map.put("row", row);
    map.put("col", col);

  }

  public void setCol(int col) {

    this.col = col;
  }

  public int getRow() {
    return row;
  }

  public int getCol() {
    return col;
  }

  protected Double getDoubleValue() {
    return null;
  }

  protected Runnable getRunnable() {
    return null;
  }
}
