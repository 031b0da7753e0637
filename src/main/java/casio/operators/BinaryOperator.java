/*
 * Defines the token for two-operand operators, keeping the evaluator string apart from the display
 * symbol. That string is saved into an ExpressionMap alongside the fields Token saves, and
 * restored from it.
 */
package casio.operators;

import casio.expr.token.Token;
import casio.expr.token2.Associativity;
import casio.expr.token2.TokenType;
import casio.expression.ExpressionMap;

/**
 * An operator between two operands. The symbol is what the display shows; the operator string is
 * the form the evaluator reads and the key its saved map is restored by.
 */
public class BinaryOperator extends Token {
    static final String OPERATOR_STRING_KEY = "operatorString";

    private String operatorString;

    /**
     * A null operatorString falls back to the symbol, so symbol + with null gives operator string
     * +. Precedence and associativity go into fields inherited from Token.
     */
    public BinaryOperator(String symbol, String operatorString, TokenType type, int precedence, Associativity associativity) {
        super(symbol, type);
        this.operatorString = operatorString != null ? operatorString : symbol;
        this.precedence = precedence;
        this.associative = associativity;
    }

    public BinaryOperator(ExpressionMap map) {
        super(map);
        // Restoring needs the key that save writes; requireKeys is called before the key is read.
        map.requireKeys(OPERATOR_STRING_KEY);
        operatorString = map.getString(OPERATOR_STRING_KEY);
    }

    public String getOperatorString() {
        return operatorString;
    }

    public int getOperatorPrecedence() {
        return getPrecedence();
    }

    @Override
    public String describe() {
        return operatorString;
    }

    @Override
    public boolean isConstant() {
        return true;
    }

    @Override
    public void save(ExpressionMap map) {
        super.save(map);
        map.put(OPERATOR_STRING_KEY, operatorString);
    }
}
