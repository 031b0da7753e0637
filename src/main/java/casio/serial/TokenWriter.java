/*
 * Generic contract for writing an ExpressionList into an output of type O and returning a boolean;
 * TokenSerializer implements it for ExpressionMap and always returns true.
 */
package casio.serial;

import casio.expression.ExpressionList;

public interface TokenWriter<O> {
    boolean write(ExpressionList root, O expression);
}
