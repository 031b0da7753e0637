/*
 * A constant token that keeps two extra fields next to its name: the text the evaluator reads and,
 * for scientific constants, a numeric value. When a value is given, it also fixes the machine
 * expression. isConstant, describe and save therefore all depend on whether machineExpr is set.
 * save writes each field only when it is present and marks the map with the constant class.
 */
package casio.engine.token.variable;

import casio.expr.token.Token;
import casio.expr.token2.TokenType;
import casio.expression.ExpressionMap;

import java.math.BigDecimal;

/**
 * A constant: shown by its symbol and read by the evaluator as its machine expression, such as
 * π for Pi. A scientific constant also has a long name and a numeric value.
 */
public class Expression extends FunctionExpression {
    private static final String EXPR_KEY = "expr";
    private static final String VALUE_KEY = "value";

    private final String machineExpr;
    private final Double value;

    public Expression(String symbol, String machineExpr, TokenType type) {
        // Both the name and the symbol are the shown symbol.
        super(symbol, symbol, type);
        this.machineExpr = machineExpr;
        this.value = null;
    }

    public Expression(TokenType type, String name, String symbol, Double value) {
        super(name, symbol, type);
        this.value = value;
        // Going through BigDecimal avoids exponent notation: 1.0E-3 becomes 0.0010. A null value
        // leaves machineExpr null, so such a token is not a constant.
        this.machineExpr = value != null ? new BigDecimal(value.toString()).toPlainString() : null;
    }

    public Expression(ExpressionMap map) {
        super(map);
        machineExpr = map.getString(EXPR_KEY);
        // A missing or null entry leaves value null.
        value = map.hasKey(VALUE_KEY) && map.get(VALUE_KEY) != null ? Double.valueOf(map.getString(VALUE_KEY)) : null;
    }

    public String getDisplayText() {
        return getSymbol();
    }

    public String getValueText() {
        return value != null ? value.toString() : machineExpr;
    }

    /**
     * A constant has a fixed machine expression; without one the value stored under its name is
     * used, as for a variable.
     */
    @Override
    public boolean isConstant() {
        return machineExpr != null;
    }

    @Override
    public boolean isPrefixOperator() {
        return !isConstant();
    }

    @Override
    public String describe() {
        return machineExpr != null ? machineExpr : super.describe();
    }

    @Override
    public void save(ExpressionMap map) {
        super.save(map);
        if (machineExpr != null) {
            map.put(EXPR_KEY, machineExpr);
        }
        if (value != null) {
            map.put(VALUE_KEY, value);
        }
        map.put(Token.TOKEN_CLASS_KEY, Token.CONSTANT);
    }
}
