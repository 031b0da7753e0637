/*
 * Builds a prefix operator token whose symbol is its own name, reports that name when described,
 * and counts every instance as constant.
 */
package casio.expr.tokens.operators;

import casio.expr.token.Token;
import casio.expr.token2.Associativity;
import casio.expr.token2.TokenType;

/**
 * An operator known by its name that applies to the operand after it, formatted as name(operand).
 */
public class NamedOperator extends Token {

    /**
     * Token stores the name and type; precedence is kept as given, and associativity is always
     * PREFIX for this class.
     */
    public NamedOperator(String name, TokenType type, int precedence) {
        super(name, type);
        this.precedence = precedence;
        this.associative = Associativity.PREFIX;
    }

    public String getSymbolName() {
        return getSymbol();
    }

    @Override
    public String describe() {
        return getSymbolName();
    }

    @Override
    public boolean isConstant() {
        return true;
    }
}
