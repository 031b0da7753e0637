/*
 * Gives static access to the vector-mode dot-product token built by OperatorFactory, and rebuilds
 * that token from a saved map by its token type.
 */
package casio.operators;

import casio.engine.tokens.operators.OperatorFactory;
import casio.expr.token.Token;
import casio.expr.token2.TokenType;
import casio.expression.ExpressionMap;

/**
 * The operator tokens of vector mode: the dot product, and its restore from a saved map.
 */
public class VectorSymbols {

    /**
     * Private, so the class is used only through its static methods.
     */
    private VectorSymbols() {
    }

    public static InfixOperator dot() {
        return OperatorFactory.dot();
    }

    public static InfixOperator dotProduct() {
        return dot();
    }

    /**
     * Restores a dot product saved by Token.save; any other token gives null.
     */
    public static Token createToken(TokenType type, ExpressionMap map) {
        if (type == TokenType.OPERATOR_DOT_PRODUCT) {
            return new InfixOperator(map);
        }
        return null;
    }
}
