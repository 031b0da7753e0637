/*
 * Defines the token for prefix operators. It keeps the evaluator string apart from the display
 * symbol, fixes right associativity, and tags its saved map with Token.PREFIX_OPERATOR as the
 * token class.
 */
package casio.operators;

import casio.expr.token.Token;
import casio.expr.token2.Associativity;
import casio.expr.token2.TokenType;
import casio.expression.ExpressionMap;

/**
 * An operator written before its single operand, such as logical not, bitwise not or a negative
 * sign. It may start an operand, so it is right-associative.
 */
public class NotOperator extends Token {
    private static final String OPERATOR_STRING_KEY = "operatorString";

    private String operatorString;

    public NotOperator(String symbol, String operatorString, TokenType type, int precedence) {
        super(symbol, type);
        // A null operatorString falls back to the symbol. OperatorFormatter writes a
        // letter-initial string s as s(x), and a symbol such as - as (-x).
        this.operatorString = operatorString != null ? operatorString : symbol;
        this.precedence = precedence;
        this.associative = Associativity.RIGHT_ASSOCIATIVE;
    }

    public NotOperator(ExpressionMap map) {
        super(map);
        map.requireKeys(OPERATOR_STRING_KEY);
        operatorString = map.getString(OPERATOR_STRING_KEY);
    }

    public String getOperatorString() {
        return operatorString;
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
        // Written after super.save, so the token class left in the map for this token is the
        // prefix-operator one.
        map.put(Token.TOKEN_CLASS_KEY, Token.PREFIX_OPERATOR);
    }
}
