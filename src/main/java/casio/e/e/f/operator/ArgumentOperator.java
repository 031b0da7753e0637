/*
 * Wraps a variable token and two expression lists as an operator named by the token's own symbol,
 * at OperatorBase's default precedence; the getters hand the token and lists back to callers.
 */
package casio.e.e.f.operator;

import casio.expression.ExpressionList;
import casio.expr.token.Token;

import java.io.FilterReader;

public class ArgumentOperator extends OperatorBase {
    private IllegalAccessError accessError;
    private final Token variable;
    private final ExpressionList operandA, operandB;

    /**
     * The operator is registered under token.getSymbol(), so a null token throws a
     * NullPointerException before any field is set.
     */
    public ArgumentOperator(Token token, ExpressionList a,
                            ExpressionList b) {
        super(token.getSymbol());
        this.variable = token;
        this.operandB = a;
        this.operandA = b;
    }

    public Token getVariable() {
        return variable;
    }

    protected FilterReader getFilterReader() {
        return null;
    }

    public ExpressionList getOperandA() {
        return operandA;
    }

    public ExpressionList getOperandB() {
        return operandB;
    }

    protected UnsupportedClassVersionError getVersionError() {
        return null;
    }
}
