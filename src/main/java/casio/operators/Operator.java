/*
 * Defines the token for postfix operators with an optional evaluator name. With no name set, the
 * symbol serves as both display and engine text. save writes the name only when there is one, so a
 * restore reproduces the same fallback.
 */
package casio.operators;

import casio.expr.token.Token;
import casio.expr.token2.Associativity;
import casio.expr.token2.TokenType;
import casio.expression.ExpressionMap;

/**
 * An operator written after its operand, such as x!, x%, x-hat or a unit conversion. The display
 * symbol is the token symbol; the name, when given, is the form the evaluator reads.
 */
public class Operator extends Token {
    private static final String NAME_KEY = "name";

    private String name;

    public Operator(String symbol, TokenType type, int precedence) {
        this(symbol, null, type, precedence);
    }

    public Operator(String symbol, String name, TokenType type, int precedence) {
        super(symbol, type);
        this.name = name;
        this.precedence = precedence;
        // Every operator built from arguments is POSTFIX.
        this.associative = Associativity.POSTFIX;
    }

    public Operator(ExpressionMap map) {
        super(map);
        // The name key is optional: a map saved without it leaves name null, so getName returns
        // the symbol.
        if (map.hasKey(NAME_KEY)) {
            name = map.getString(NAME_KEY);
        }
    }

    public String getName() {
        // For example, symbol ! with no name gives ! here and in describe.
        return name != null ? name : getSymbol();
    }

    public String getDisplayText() {
        return getSymbol();
    }

    public String getExpression() {
        return getName();
    }

    @Override
    public String describe() {
        return getExpression();
    }

    @Override
    public boolean isConstant() {
        return true;
    }

    @Override
    public void save(ExpressionMap map) {
        super.save(map);
        if (name != null) {
            map.put(NAME_KEY, name);
        }
        map.put(Token.TOKEN_CLASS_KEY, Token.POSTFIX_OPERATOR);
    }
}
