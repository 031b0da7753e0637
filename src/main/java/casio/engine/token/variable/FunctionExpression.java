/*
 * A variable token that keeps only its name. Its value lives in the shared Registry under that
 * name, so two tokens with the same name see one value. Reads and writes wrap the list in a new
 * ExpressionList. The many get and set methods are aliases for getValue and setValue. The token
 * binds at level 290 as a prefix token, and save adds the name to the base fields.
 */
package casio.engine.token.variable;

import casio.e.registry.Registry;
import casio.expr.token.Token;
import casio.expr.token2.Associativity;
import casio.expr.token2.Precedence;
import casio.expr.token2.TokenType;
import casio.expression.ExpressionList;
import casio.expression.ExpressionMap;

/**
 * A named variable. Its value lives in the Registry under the name, so every token of one name
 * shares the value, and the evaluator puts the value in place of the name.
 */
public class FunctionExpression extends Token {
    static final String NAME_KEY = "name";

    private final String name;

    public FunctionExpression(String name) {
        // A plain name gets the variable token type and is shown as itself.
        this(name, name, TokenType.EXPR_VARIABLE);
    }

    protected FunctionExpression(String name, String symbol, TokenType type) {
        super(symbol, type);
        this.name = name;
        // Level 290 is above every operator level that OperatorFactory lists.
        this.precedence = Precedence.PRECEDENCE_290;
        this.associative = Associativity.PREFIX;
    }

    public FunctionExpression(ExpressionMap map) {
        super(map);
        map.requireKeys(NAME_KEY);
        name = map.getString(NAME_KEY);
    }

    public String getName() {
        return name;
    }

    public String getVariable() {
        return name;
    }

    /**
     * A copy of the stored value; empty while nothing is stored.
     */
    public ExpressionList getValue() {
        ExpressionList value = Registry.get(name);
        // A missing entry gives an empty list rather than null, so callers can test isEmpty, as
        // ExpressionTransformer does.
        return value != null ? new ExpressionList(value) : new ExpressionList();
    }

    public void setValue(ExpressionList value) {
        // Null stores an empty list, so clearing a variable leaves an entry under the name instead
        // of removing it.
        Registry.register(name, value != null ? new ExpressionList(value) : new ExpressionList());
    }

    public ExpressionList getArguments() {
        return getValue();
    }

    public void setArguments(ExpressionList value) {
        setValue(value);
    }

    public ExpressionList getTokens() {
        return getValue();
    }

    public void setTokens(ExpressionList value) {
        setValue(value);
    }

    public ExpressionList getExpression() {
        return getValue();
    }

    public void setExpression(ExpressionList value) {
        setValue(value);
    }

    public void setInput(ExpressionList value) {
        setValue(value);
    }

    public void setSymbol(ExpressionList value) {
        setValue(value);
    }

    public void store(ExpressionList value) {
        setValue(value);
    }

    public void restore(ExpressionList value) {
        setValue(value);
    }

    @Override
    public String describe() {
        return name;
    }

    /**
     * Read like a function without arguments, so a value written right before it multiplies it, as
     * in 2x or 2π.
     */
    @Override
    public boolean isPrefixFunction() {
        return true;
    }

    /**
     * A variable can be stored to.
     */
    @Override
    public boolean isPrefixOperator() {
        return true;
    }

    @Override
    public void save(ExpressionMap map) {
        super.save(map);
        map.put(NAME_KEY, name);
    }
}
