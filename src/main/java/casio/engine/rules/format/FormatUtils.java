/*
 * Turns one number token into display tokens. A token in another radix passes through untouched.
 * Otherwise the sign is split off as a minus token and the absolute value is written by the helper
 * for the mode. The helpers share exponentOf and strip, and the engineering forms use exponents
 * that are multiples of three. With null options, every digit count falls back to
 * DEFAULT_PRECISION.
 */
package casio.engine.rules.format;

import casio.engine.tokens.operators.OperatorFactory;
import casio.expr.token.StringToken;
import casio.expression.ExpressionList;
import casio.settings.FormatOptions;
import casio.tokens.NumberToken;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * Writes numbers in the display modes: normal, fixed decimals, scientific and engineering
 * notation. A negative number gets a minus token in front of its digits.
 */
public class FormatUtils {
    private static final int NORMAL_DIGITS = 10;
    private static final int DEFAULT_PRECISION = 4;
    /**
     * Indexed by exponent/3 + 8, so index 8, the empty entry, is exponent 0, and the table spans
     * exponents -24 to 24.
     */
    private static final String[] SI_PREFIXES = {"y", "z", "a", "f", "p", "n", "\u03bc", "m", "",
            "k", "M", "G", "T", "P", "E", "Z", "Y"};

    /**
     * Formats the number in the display mode of the options, or in the given mode when there
     * are no options.
     */
    public static ExpressionList formatToken(NumberToken token, DecimalFormat2 mode, FormatOptions options) {
        return formatExpression(token, options != null ? options.getDisplayMode() : mode, options);
    }

    /**
     * Formats the number in the given mode, with the precision the options hold for it.
     */
    public static ExpressionList formatExpression(NumberToken token, DecimalFormat2 mode, FormatOptions options) {
        ExpressionList list = new ExpressionList();
        if (token.getRadix() != 10) {
            list.add(token);
            return list;
        }
        BigDecimal value = token.getDecimal();
        // From here on the value is never negative; -0.5 becomes a minus token followed by 0.5.
        if (value.signum() < 0) {
            list.add(OperatorFactory.minus());
            value = value.negate();
        }
        String suffix = null;
        String text;
        switch (mode) {
            case FIXED:
                // HALF_UP to a fixed scale keeps trailing zeros: 2.345 with 2 gives 2.35, and 2
                // with 4 gives 2.0000.
                text = value.setScale(options != null ? options.getExponentDigits() : DEFAULT_PRECISION,
                        RoundingMode.HALF_UP).toPlainString();
                break;
            case SCI:
                text = scientific(value, options != null ? options.getMaxDigits() : DEFAULT_PRECISION, 1);
                break;
            case ENG:
                text = scientific(value, options != null ? options.getPrecision() : DEFAULT_PRECISION, 3);
                break;
            case ENG_SI:
                // With precision 4, 12345 rounds to 1.235E4, so the exponent is 3 and the index is
                // 9, giving k; the mantissa 12.345 rounds to 12.35.
                int exponent = engineeringExponent(value, options != null ? options.getPrecision() : DEFAULT_PRECISION);
                int prefix = exponent / 3 + 8;
                if (prefix >= 0 && prefix < SI_PREFIXES.length) {
                    BigDecimal mantissa = value.movePointLeft(exponent)
                            .round(new MathContext(options != null ? options.getPrecision() : DEFAULT_PRECISION));
                    text = strip(mantissa).toPlainString();
                    suffix = SI_PREFIXES[prefix];
                } else {
                    text = scientific(value, options != null ? options.getPrecision() : DEFAULT_PRECISION, 3);
                }
                break;
            default:
                text = normal(value);
                break;
        }
        list.add(new NumberToken(text));
        // Exponent 0 gives the empty prefix, which adds no token.
        if (suffix != null && !suffix.isEmpty()) {
            list.add(new StringToken(suffix));
        }
        return list;
    }

    /**
     * The value with the given number of decimals, for example 12.5 with 2 gives "12.50".
     */
    public static String formatDouble(double value, int decimals) {
        // Non-finite doubles are returned as text first, because BigDecimal.valueOf throws
        // NumberFormatException on them.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Up to ten significant digits; values from 10^10 up or below 10^-9 go to scientific form.
     */
    private static String normal(BigDecimal value) {
        if (value.signum() == 0) {
            return "0";
        }
        BigDecimal rounded = value.round(new MathContext(NORMAL_DIGITS, RoundingMode.HALF_UP));
        // The bounds are checked on the rounded value, so 9999999999.6, which rounds to 10^10,
        // switches to scientific form as 1E10.
        if (rounded.compareTo(BigDecimal.TEN.pow(NORMAL_DIGITS)) >= 0
                || rounded.compareTo(BigDecimal.ONE.movePointLeft(9)) < 0) {
            return scientific(value, NORMAL_DIGITS, 1);
        }
        return strip(rounded).toPlainString();
    }

    /**
     * Mantissa and exponent, the exponent a multiple of step; digits counts the significant
     * digits kept.
     */
    private static String scientific(BigDecimal value, int digits, int step) {
        if (value.signum() == 0) {
            return "0";
        }
        // The exponent is taken from the rounded value so that a carry is counted: 9.99996 with 4
        // digits rounds to 10.00, giving exponent 1 and the text 1E1. Math.max keeps at least one
        // digit, since a MathContext of 0 digits does not round.
        int exponent = step == 1 ? exponentOf(value.round(new MathContext(Math.max(digits, 1), RoundingMode.HALF_UP)))
                : engineeringExponent(value, digits);
        BigDecimal mantissa = value.movePointLeft(exponent)
                .round(new MathContext(Math.max(digits, 1), RoundingMode.HALF_UP));
        String text = strip(mantissa).toPlainString();
        return exponent == 0 ? text : text + "E" + exponent;
    }

    private static int engineeringExponent(BigDecimal value, int digits) {
        if (value.signum() == 0) {
            return 0;
        }
        int exponent = exponentOf(value.round(new MathContext(Math.max(digits, 1), RoundingMode.HALF_UP)));
        // floorDiv rounds negative exponents down: 0.0005 has exponent -4, which gives -6 and
        // mantissa 500, written 500E-6.
        return Math.floorDiv(exponent, 3) * 3;
    }

    private static int exponentOf(BigDecimal value) {
        // Power of ten of the leading digit: 123.45 has precision 5 and scale 2, giving 2. Callers
        // keep zero out.
        return value.precision() - value.scale() - 1;
    }

    private static BigDecimal strip(BigDecimal value) {
        // Drops trailing zeros without leaving a negative scale: 12.500 gives 12.5, and 1200 stays
        // 1200 with scale 0 rather than 1.2E+3.
        BigDecimal stripped = value.stripTrailingZeros();
        return stripped.scale() < 0 ? stripped.setScale(0) : stripped;
    }
}
