/*
 * Shows an exact BigFraction as a long decimal while keeping the fraction itself as the input.
 * create writes the input as a signed numerator, a divide operator and the denominator, and
 * divides the two parts to 30 significant digits. The private constructor stores both lists, so a
 * re-evaluation from the input sees the exact fraction rather than the rounded decimal.
 */
package casio.engine.rules.result;

import android.content.Context;

import casio.engine.tokens.operators.OperatorFactory;
import casio.expression.ExpressionList;
import casio.tokens.NumberToken;

import com.tool.calculator.casio.fx991.es.plus.R;

import org.hipparchus.fraction.BigFraction;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * A fraction written out as a decimal with up to 30 significant digits; its input is the
 * fraction, so evaluating the input again gives the fraction back.
 */
public class BigFractionResult extends AbstractRootSet {
    /**
     * Significant digits, not decimal places: 1/3 gives 0.333… with 30 threes.
     */
    private static final int DIGITS = 30;

    private final ExpressionList input;
    private final ExpressionList output;

    private BigFractionResult(ExpressionList input, BigDecimal value) {
        this.input = input;
        // stripTrailingZeros drops padding such as 0.2500 → 0.25. toPlainString keeps exponent
        // notation out, so 1/10^9 is shown as 0.000000001 rather than 1E-9.
        this.output = new ExpressionList(new NumberToken(value.stripTrailingZeros().toPlainString()));
    }

    public static FormatResult create(BigFraction fraction) {
        ExpressionList input = new ExpressionList();
        // The minus token comes from the numerator's sign alone, and both number tokens hold
        // absolute or positive values. For -7/3 the input is minus, 7, ÷, 3.
        if (fraction.getNumerator().signum() < 0) {
            input.add(OperatorFactory.minus());
        }
        input.add(new NumberToken(fraction.getNumerator().abs()));
        input.add(OperatorFactory.divide());
        input.add(new NumberToken(fraction.getDenominator()));
        // HALF_UP rounding at 30 digits: -7/3 becomes -2.33333333333333333333333333333, that is, a
        // 2 followed by 29 threes.
        BigDecimal value = new BigDecimal(fraction.getNumerator())
                .divide(new BigDecimal(fraction.getDenominator()), new MathContext(DIGITS, RoundingMode.HALF_UP));
        return new BigFractionResult(input, value);
    }

    @Override
    public String getDisplayName(Context context) {
        if (context == null) {
            return "output_format_decimal";
        }
        return context.getString(R.string.output_format_decimal);
    }

    @Override
    public ExpressionList getInput() {
        return input;
    }

    @Override
    public ExpressionList getOutput() {
        return output;
    }
}
