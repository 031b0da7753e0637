/*
 * Static factories for the arithmetic, postfix and arrow operators. Each returns a new token that
 * pairs a display symbol with the text the evaluator reads, plus a precedence and an
 * associativity; the create aliases return the same operators as plus, minus and multiply. The
 * string constants are the display symbols that other code can compare against. fromTokenType is
 * the restore path: it filters out types owned by other factories, then picks the constructor by
 * the token class key written at save time.
 */
package casio.engine.tokens.operators;

import casio.e.e.f.token.ConversionCommand;
import casio.expr.token.Token;
import casio.expr.token2.Associativity;
import casio.expr.token2.Precedence;
import casio.expr.token2.TokenType;
import casio.expression.ExpressionMap;
import casio.operators.InfixOperator;
import casio.operators.NotOperator;
import casio.operators.Operator;

/**
 * Builds the arithmetic operators and restores them from saved maps. Sums bind at 110, products at
 * 120, implicit products at 130, the negative sign at 150, the angle at 155, nPr and nCr at 165,
 * powers at 170 and the postfix operators at 180.
 */
public class OperatorFactory {
    public static final String PLUS = "+";
    public static final String MINUS = "\u2212";
    public static final String MULTIPLY = "\u00d7";
    public static final String DIVIDE = "\u00f7";
    public static final String POWER = "^";
    public static final String FACTORIAL = "!";
    public static final String PERCENT = "%";
    public static final String ANGLE = "\u2220";
    public static final String PRIME = "'";
    public static final String MODULO = "mod";
    public static final String INT_DIVIDE = "\u00f7R";
    public static final String RIGHT_ARROW = "\u2192";
    public static final String DOT = "\u00b7";

    private OperatorFactory() {
    }

    public static InfixOperator plus() {
        return new InfixOperator(PLUS, "+", TokenType.OPERATOR_PLUS, Precedence.PRECEDENCE_110, Associativity.LEFT_ASSOCIATIVE);
    }

    public static InfixOperator minus() {
        // The display sign is U+2212, a true minus, while the evaluator gets an ASCII hyphen. The
        // negative sign from createUnaryMinus uses the same pair.
        return new InfixOperator(MINUS, "-", TokenType.OPERATOR_SUBTRACT, Precedence.PRECEDENCE_110, Associativity.LEFT_ASSOCIATIVE);
    }

    public static InfixOperator multiply() {
        return new InfixOperator(MULTIPLY, "*", TokenType.OPERATOR_MUL, Precedence.PRECEDENCE_120, Associativity.LEFT_ASSOCIATIVE);
    }

    public static InfixOperator divide() {
        return new InfixOperator(DIVIDE, "/", TokenType.OPERATOR_DIV, Precedence.PRECEDENCE_120, Associativity.LEFT_ASSOCIATIVE);
    }

    public static InfixOperator modulo() {
        // Shares level 120 with × and ÷, so 7 mod 3×2 groups left to right as (7 mod 3)×2.
        return new InfixOperator(MODULO, "Mod", TokenType.OPERATOR_MOD, Precedence.PRECEDENCE_120, Associativity.LEFT_ASSOCIATIVE);
    }

    public static InfixOperator intDivide() {
        return new InfixOperator(INT_DIVIDE, "Quotient", TokenType.OPERATOR_QUOTIENT, Precedence.PRECEDENCE_120, Associativity.LEFT_ASSOCIATIVE);
    }

    public static InfixOperator dot() {
        return new InfixOperator(DOT, ".", TokenType.OPERATOR_DOT_PRODUCT, Precedence.PRECEDENCE_120, Associativity.LEFT_ASSOCIATIVE);
    }

    public static InfixOperator angle() {
        // Level 155 is above the negative sign at 150, so −2∠30 reads as −(2∠30).
        return new InfixOperator(ANGLE, ANGLE, TokenType.OPERATOR_POLAR, Precedence.PRECEDENCE_155, Associativity.LEFT_ASSOCIATIVE);
    }

    public static InfixOperator power() {
        // Right association makes 2^3^2 read as 2^(3^2) = 512, not (2^3)^2 = 64.
        return new InfixOperator(POWER, "^", TokenType.OPERATOR_POWER, Precedence.PRECEDENCE_170, Associativity.RIGHT_ASSOCIATIVE);
    }

    public static InfixOperator rightArrow() {
        // Same display and evaluator text as the store arrow in OperatorTokens, but it has a
        // separate rule token type. Level 10 puts it below all arithmetic.
        return new InfixOperator(RIGHT_ARROW, "->", TokenType.OPERATOR_RULE, Precedence.PRECEDENCE_10, Associativity.RIGHT_ASSOCIATIVE);
    }

    /**
     * The bar of a fraction template: shown by the template itself, read as a division.
     */
    public static InfixOperator createInfix() {
        // The display symbol is empty. Level 180 is the postfix level, above powers and every
        // other infix level here.
        return new InfixOperator("", "/", TokenType.OPERATOR_FRACTION, Precedence.PRECEDENCE_180, Associativity.LEFT_ASSOCIATIVE);
    }

    public static Operator factorial() {
        // Postfix operators take no associativity argument. At level 180 they bind before powers,
        // so 2^3! reads as 2^(3!) = 64.
        return new Operator(FACTORIAL, "!", TokenType.OPERATOR_FACTORIAL, Precedence.PRECEDENCE_180);
    }

    public static Operator percent() {
        return new Operator(PERCENT, "%", TokenType.OPERATOR_PERCENT, Precedence.PRECEDENCE_180);
    }

    public static Operator prime() {
        return new Operator(PRIME, "'", TokenType.OPERATOR_POSTFIX_D, Precedence.PRECEDENCE_180);
    }

    /**
     * The product the parser puts between two operands written side by side, as in 2x. It binds
     * tighter than a written multiplication, so 1÷2x reads as 1÷(2x).
     */
    public static InfixOperator createImplicitMultiply() {
        // Same token type and evaluator text as multiply, with an empty symbol so nothing is drawn
        // between the operands; only the level differs.
        return new InfixOperator("", "*", TokenType.OPERATOR_MUL, Precedence.PRECEDENCE_130, Associativity.LEFT_ASSOCIATIVE);
    }

    /**
     * The product that replaces a postfix derivative followed by a bracket or conversion.
     */
    public static InfixOperator createPostfixMultiply() {
        // Level 180 equals the level of the postfix derivative it replaces, above powers.
        return new InfixOperator("", "*", TokenType.OPERATOR_MUL, Precedence.PRECEDENCE_180, Associativity.LEFT_ASSOCIATIVE);
    }

    public static NotOperator createUnaryMinus() {
        // Restored through the PREFIX_OPERATOR class as a NotOperator. At level 150 it sits below
        // ^, so −2^2 reads as −(2^2) = −4.
        return new NotOperator(MINUS, "-", TokenType.OPERATOR_NEGATIVE, Precedence.PRECEDENCE_150);
    }

    public static InfixOperator createAdd() {
        return plus();
    }

    public static InfixOperator createSubtract() {
        return minus();
    }

    public static InfixOperator createMultiply() {
        return multiply();
    }

    /**
     * Restores an operator saved by Token.save, chosen by its token class. The generic OPERATOR
     * type, equality, approximation and engineering symbols are left to their own factories, so
     * they give null here, as does any other token.
     */
    public static Token fromTokenType(TokenType type, ExpressionMap map) {
        // These four types return null before the map is read, whatever class key it holds.
        switch (type) {
            case OPERATOR:
            case OPERATOR_EQUAL:
            case OPERATOR_APPROX:
            case OPERATOR_ENGINEER:
                return null;
        }
        String tokenClass = map.getString(Token.TOKEN_CLASS_KEY);
        // A map without a class key gives null here; a switch on a null String would throw.
        if (tokenClass == null) {
            return null;
        }
        switch (tokenClass) {
            case Token.INFIX_OPERATOR:
                return new InfixOperator(map);
            case Token.PREFIX_OPERATOR:
                return new NotOperator(map);
            case Token.POSTFIX_OPERATOR:
                return new Operator(map);
            case Token.CONVERSION_COMMAND:
                return new ConversionCommand(map);
            default:
                return null;
        }
    }
}
