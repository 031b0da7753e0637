/*
 * Binary operator token tagged as infix when saved. save writes the BinaryOperator entries and
 * then a "tokenClass" entry of "infixOperator". The ExpressionMap constructor restores the token
 * entirely through the superclass.
 */
package casio.operators;

import casio.expr.token2.Associativity;
import casio.expr.token2.TokenType;
import casio.expression.ExpressionMap;

import java.math.MathContext;
import java.nio.ByteBuffer;
import java.nio.LongBuffer;

public class InfixOperator extends BinaryOperator implements Cloneable {
    public NoSuchFieldError fieldError;

    protected InfixOperator(String operatorString, TokenType t, int precedence, Associativity a) {
        // Delegates with a null symbol, so only the operator string reaches the superclass.
        this(operatorString, null, t, precedence, a);
    }

    public InfixOperator(String operatorString, String symbol, TokenType t, int precedence, Associativity a) {
        super(operatorString, symbol, t, precedence, a);
    }

    public InfixOperator(ExpressionMap map) {
        super(map);
    }

    private NoSuchMethodError methodError() {
        return null;
    }

    @Override
    public void save(ExpressionMap map) {
        // Superclass entries are written first, then the class tag.
        super.save(map);
        map.put("tokenClass","infixOperator");
    }

    public LongBuffer getLongBuffer() {
        return null;
    }

    public ByteBuffer getByteBuffer() {
        return null;
    }

    public MathContext getMathContext() {
        return null;
    }
}
