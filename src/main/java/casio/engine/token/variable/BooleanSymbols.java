/*
 * Static factories that return a new Expression on each call, pairing the symbol shown to the user
 * with the text the evaluator reads and a token type. Several methods are aliases for one builder
 * and give identical tokens. The last createToken is the reverse path: it rebuilds a constant only
 * when the saved map carries the constant token class. Plain variable names are handed on to
 * FunctionUtils.
 */
package casio.engine.token.variable;

import casio.expr.token.Token;
import casio.expr.token2.TokenType;
import casio.expression.ExpressionMap;

/**
 * Builds the constant tokens: π, e, i, ∞, the logic values and the named constants the evaluator
 * knows by their machine expressions.
 */
public class BooleanSymbols {
    private BooleanSymbols() {
    }

    public static Expression constantPi() {
        // Shown as the Greek letter and read as Pi, so describe gives Pi.
        return new Expression("\u03c0", "Pi", TokenType.CONST_PI);
    }

    public static Expression pi() {
        return constantPi();
    }

    public static Expression eConstant() {
        return new Expression("e", "E", TokenType.CONST_E);
    }

    public static Expression euler() {
        return eConstant();
    }

    public static Expression imaginaryUnit() {
        return new Expression("i", "I", TokenType.CONST_I);
    }

    public static Expression infinity() {
        return new Expression("\u221e", "Infinity", TokenType.CONST_INFINITY);
    }

    public static Expression complexInfinity() {
        // The symbol and the machine expression are the same word here.
        return new Expression("ComplexInfinity", "ComplexInfinity", TokenType.CONST_COMPLEX_INFINITY);
    }

    public static Expression indeterminate() {
        return new Expression("Indeterminate", "Indeterminate", TokenType.CONST_INDETERMINATE);
    }

    public static Expression trueValue() {
        return new Expression("true", "True", TokenType.CONST_TRUE);
    }

    public static Expression trueConstant() {
        return trueValue();
    }

    public static Expression trueSymbol() {
        return trueValue();
    }

    public static Expression falseValue() {
        return new Expression("false", "False", TokenType.CONST_FALSE);
    }

    public static Expression falseConstant() {
        return falseValue();
    }

    public static Expression falseSymbol() {
        return falseValue();
    }

    /**
     * A constant shown as symbol and read by the evaluator as machineExpr.
     */
    public static Expression create(String symbol, String machineExpr) {
        // Any non-null machineExpr makes the token a constant. Passing null makes it act as a
        // variable under its symbol, since Expression.isConstant tests only that field.
        return new Expression(symbol, machineExpr, TokenType.CONSTANT);
    }

    public static Expression createToken(String symbol, String machineExpr) {
        return create(symbol, machineExpr);
    }

    /**
     * Any name that is not a constant or function is a variable.
     */
    public static FunctionExpression forName(String name) {
        return FunctionUtils.createVariable(name);
    }

    /**
     * Restores a constant saved by Expression.save; any other token gives null.
     */
    public static Token createToken(TokenType type, ExpressionMap map) {
        // The type argument is ignored and only the class key decides, so any map written by
        // Expression.save is accepted whatever type it holds.
        if (Token.CONSTANT.equals(map.getString(Token.TOKEN_CLASS_KEY))) {
            return new Expression(map);
        }
        return null;
    }
}
