package casio.serial;

import casio.expression.ExpressionList;

public interface TokenParser<I> {
    ExpressionList parse(I value);
}
