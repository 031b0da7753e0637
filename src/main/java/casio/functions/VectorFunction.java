/*
 * A matrix token fixed to one row, with the count as its columns; the map form restores row and
 * col from the saved map instead.
 */
package casio.functions;

import casio.expression.ExpressionMap;
import casio.expr.token2.TokenType;

import java.io.FileNotFoundException;
import java.nio.LongBuffer;

public class VectorFunction
        extends MatrixFunction {
  public FileNotFoundException sentinel;

  public VectorFunction(int count) {


    super("Vector", TokenType.FUN_VECTOR, 1, count);

  }

  public VectorFunction(ExpressionMap m) {

    super(m);

  }

  private LongBuffer getSentinelLong() {
    return null;
  }
}
