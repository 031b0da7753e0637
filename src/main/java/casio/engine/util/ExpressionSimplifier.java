/*
 * Static helpers over ExpressionList with no shared state. simplify stamps positions and prunes
 * child links so a list is ready to be saved. copyExpression and toTokens round-trip a list
 * through TokenSerializer and TokenReader to get new tokens, and split breaks an input at colons.
 * The remaining methods scan for equations, variables, angle marks and operator kinds, and
 * fromFraction builds tokens for an exact fraction.
 */
package casio.engine.util;

import casio.engine.rules.translate.ExpressionBuilder;
import casio.engine.token.variable.FunctionExpression;
import casio.engine.token.variable.FunctionUtils;
import casio.engine.tokens.operators.OperatorFactory;
import casio.expr.token.Token;
import casio.expr.token.TokenFactory;
import casio.expr.token2.TokenType;
import casio.expr.tokens.operators.NamedOperator;
import casio.expression.ExpressionList;
import casio.expression.ExpressionMap;
import casio.expression.Pair;
import casio.operators.BinaryOperator;
import casio.operators.NotOperator;
import casio.operators.Operator;
import casio.serial.TokenReader;
import casio.serial.TokenSerializer;
import casio.tokens.DigitToken;
import casio.tokens.NumberToken;

import org.hipparchus.fraction.BigFraction;

import java.math.BigInteger;
import java.util.ArrayList;

/**
 * Questions and clean-ups on token lists: what they contain, where statements and values start,
 * and copies that keep the links between tokens.
 */
public class ExpressionSimplifier {

    private ExpressionSimplifier() {
    }

    /**
     * Numbers every token by its place in the list and drops the links to tokens that are no
     * longer in it, so the list can be saved and its links restored. Returns the same list.
     */
    public static ExpressionList simplify(ExpressionList list) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setIndexInList(i);
        }
        for (Token token : list) {
            ExpressionList children = token.getChildren();
            // Walks the children backward, so removing one does not shift those not yet checked.
            for (int i = children.size() - 1; i >= 0; i--) {
                // A child that is missing from the list is dropped. The cost grows with the list
                // size times the number of links.
                if (!containsToken(list, children.get(i))) {
                    children.remove(i);
                }
            }
        }
        return list;
    }

    public static ExpressionList normalize(ExpressionList list) {
        return simplify(list);
    }

    /**
     * A copy with new tokens, linked to each other as the originals are.
     */
    public static ExpressionList copyExpression(ExpressionList list) {
        ExpressionMap map = new ExpressionMap();
        // The new tokens come from reading back the map that the serializer fills.
        new TokenSerializer().write(list, map);
        return new TokenReader().parse(map);
    }

    /**
     * New tokens for a stored value, ready to be inserted into an input.
     */
    public static ExpressionList toTokens(ExpressionList value) {
        return copyExpression(value);
    }

    public static boolean isEquation(ExpressionList list) {
        for (Token token : list) {
            // Any = anywhere in the list, even inside brackets, makes it an equation.
            if (token.getType() == TokenType.OPERATOR_EQUAL) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsEquation(ExpressionList list) {
        return isEquation(list);
    }

    /**
     * The statements of an input, separated by colons; empty statements are left out.
     */
    public static ArrayList<ExpressionList> split(ExpressionList list) {
        ArrayList<ExpressionList> parts = new ArrayList<>();
        ExpressionList part = new ExpressionList();
        for (Token token : list) {
            if (token instanceof TokenFactory.ColonToken) {
                // Leading, trailing or repeated colons make no empty parts: A:::B gives [A] and
                // [B].
                if (!part.isEmpty()) {
                    parts.add(part);
                }
                part = new ExpressionList();
            } else {
                part.add(token);
            }
        }
        // The last statement has no colon after it, so it is added here.
        if (!part.isEmpty()) {
            parts.add(part);
        }
        return parts;
    }

    /**
     * The statements to evaluate one after the other, each of which may ask for its variables.
     */
    public static ArrayList<ExpressionList> getVariables(ExpressionList list) {
        return split(list);
    }

    public static boolean hasVariables(ExpressionList list) {
        for (Token token : list) {
            // Only askable variables count, so an input that uses just Ans or constants gives
            // false.
            if (token instanceof FunctionExpression && FunctionUtils.isSupported((FunctionExpression) token)) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsVariable(ExpressionList list, String name) {
        for (Token token : list) {
            // An exact, case-sensitive name match. Constants are FunctionExpression tokens too, so
            // they match by their name.
            if (token instanceof FunctionExpression && ((FunctionExpression) token).getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks back from index over the digits of a value for its last degree, minute or second mark.
     * Gives the index and token of that mark, or null when the value has none.
     */
    public static Pair<Integer, Token> findTokenAt(ExpressionList list, int index) {
        // Starts at index, clipped to the last token, and stops at the first token that is neither
        // a mark nor a digit. Example: for 1 2 ° 3 0 with index 4, the digits at 4 and 3 are
        // passed and the ° at index 2 is returned.
        for (int i = Math.min(index, list.size() - 1); i >= 0; i--) {
            Token token = list.get(i);
            if (token.getType() == TokenType.DEGREE || token.getType() == TokenType.MINUTE
                    || token.getType() == TokenType.SECOND) {
                return new Pair<Integer, Token>(i, token);
            }
            if (!(token instanceof DigitToken)) {
                return null;
            }
        }
        return null;
    }

    public static boolean isOperator(Token token) {
        return token instanceof BinaryOperator || token instanceof NotOperator
                || token instanceof Operator || token instanceof NamedOperator;
    }

    public static boolean isPrefixOperator(Token token) {
        return token instanceof NotOperator || token instanceof NamedOperator;
    }

    public static boolean isPostfixOperator(Token token) {
        return token instanceof Operator;
    }

    /**
     * The fraction as a fraction template, with a leading minus when negative; a whole number
     * stays a number.
     */
    public static ExpressionList fromFraction(BigFraction fraction) {
        BigInteger numerator = fraction.getNumerator();
        BigInteger denominator = fraction.getDenominator();
        // Moves any sign into the numerator, so the check below sees the sign of the whole
        // fraction.
        if (denominator.signum() < 0) {
            numerator = numerator.negate();
            denominator = denominator.negate();
        }
        ExpressionList result = new ExpressionList();
        // Example: −3/4 gives a minus token followed by the template for 3 over 4, and −6/1 gives
        // a minus token and the number 6.
        if (numerator.signum() < 0) {
            result.add(OperatorFactory.minus());
            numerator = numerator.negate();
        }
        // A denominator of one gives a bare number, so 4/1 becomes 4 rather than a template.
        if (denominator.equals(BigInteger.ONE)) {
            result.add(new NumberToken(numerator));
        } else {
            result.addAll(ExpressionBuilder.buildSequence(new ExpressionList(new NumberToken(numerator)),
                    new ExpressionList(new NumberToken(denominator))));
        }
        return result;
    }

    /**
     * Compares by identity, not equals, so only the very same token instance counts.
     */
    private static boolean containsToken(ExpressionList list, Token token) {
        for (Token t : list) {
            if (t == token) {
                return true;
            }
        }
        return false;
    }
}
