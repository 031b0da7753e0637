/*
 * Walks the tokens once, collecting consecutive digit tokens in a buffer. The buffer becomes one
 * number token whenever a non-digit token arrives or the list ends. Number tokens still in radix
 * 10 are re-read as digits of the chosen base when that base is not decimal. Every other token is
 * copied through in order.
 */
package casio.engine.rules;

import casio.engine.rules.base.NumberBase;
import casio.engine.rules.errors.input.SyntaxException;
import casio.expr.token.Token;
import casio.expression.ExpressionList;
import casio.tokens.DigitToken;
import casio.tokens.NumberToken;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Reads the numbers of an expression typed in a number base. Each run of digit tokens, and each
 * number joined from typed digits as decimal text, becomes a number token holding its decimal
 * value; numbers already shown in another radix keep their value.
 */
public class NumberRules {

    private NumberRules() {
    }

    public static ExpressionList applyBase(ExpressionList expression, NumberBase base) {
        ExpressionList result = new ExpressionList();
        StringBuilder digits = new StringBuilder();
        for (Token token : expression) {
            if (token instanceof DigitToken) {
                digits.append(token.describe());
                continue;
            }
            // Flushing before the current token is added keeps the number in front of the token
            // that ended it.
            flushDigits(digits, base, result);
            if (token instanceof NumberToken && base != NumberBase.DECIMAL
                    && ((NumberToken) token).getRadix() == 10) {
                // With a radix-2 base, a token whose value is 101 becomes a number token with text
                // 5 and radix 2.
                result.add(readNumber(((NumberToken) token).getValue(), base));
            } else {
                result.add(token);
            }
        }
        flushDigits(digits, base, result);
        return result;
    }

    private static void flushDigits(StringBuilder digits, NumberBase base, ExpressionList result) {
        if (digits.length() == 0) {
            return;
        }
        String text = digits.toString();
        digits.setLength(0);
        result.add(readNumber(text, base));
    }

    private static NumberToken readNumber(String text, NumberBase base) {
        try {
            if (base == NumberBase.DECIMAL) {
                // BigDecimal normalises decimal text, so a typed 007 becomes 7 while 1.50 keeps
                // its zero.
                return new NumberToken(new BigDecimal(text).toPlainString());
            }
            return new NumberToken(new BigInteger(text, base.getRadix()).toString(), base.getRadix());
        } catch (NumberFormatException e) {
            throw new SyntaxException("Malformed number '" + text + "'");
        }
    }
}
