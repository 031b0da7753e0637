/*
 * Holds an exact fraction both as a BigFraction and as its expression-list form, and precomputes a
 * mixed-fraction form when the absolute value is at least one. toFraction returns this same
 * object, and toMixedFraction hands the fraction and mixed lists to MixedFractionResult.
 * toBigFraction passes the stored BigFraction to BigFractionResult.create. getInput and getOutput
 * both return the same fraction list.
 */
package casio.engine.rules.result;

import android.content.Context;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.BufferedInputStream;
import java.math.BigDecimal;
import java.math.BigInteger;

import org.hipparchus.fraction.BigFraction;
import org.h.b.l.ab;

import casio.expression.ExpressionList;
import casio.evaluate.config.EvaluateConfig;
import casio.tokens.NumberToken;
import casio.engine.tokens.operators.OperatorFactory;
import casio.engine.util.ExpressionSimplifier;

/**
 * Result of expression has fraction output
 * support multi format convert
 * - convert to number fraction
 * - convert to mixed fraction
 */
public final class FractionResult extends AbstractRootSet {

    protected Double decimalValue;
    public BufferedInputStream bufferedInput;
    private ClassNotFoundException classError;

    private final BigFraction bigFraction;
    private final ExpressionList fraction;
    /**
     * Stays null when the absolute value is below one. toMixedFraction relies on that null to
     * report that no mixed form exists.
     */
    private ExpressionList mixedFraction;

    public FractionResult(BigFraction fraction) {
        this.fraction = ExpressionSimplifier.fromFraction(fraction);
        this.bigFraction = fraction;
        // Runs after both final fields are set, and fills mixedFraction only when the integer part
        // qualifies.
        buildMixedFraction(fraction);
    }

    public FractionResult(ab fraction) {
        // Delegates with the BigFraction returned by cd_() on the given value.
        this(fraction.cd_());
    }

    /**
     * Builds the mixed fraction form when the integer part of the fraction is at least one
     */
    private void buildMixedFraction(BigFraction fraction) {
        // Works on the absolute value and remembers the sign, so the integer part and remainder
        // are non-negative and the sign appears once, as a leading minus.
        boolean isNegative = fraction.compareTo(new BigFraction(new BigInteger("0"))) < 0;
        if (isNegative) {// if the result is negative, then work with the absolute value
            fraction = fraction.abs();
        }
        BigInteger numerator = fraction.getNumerator();
        BigInteger denominator = fraction.getDenominator();

        // BigInteger division truncates, e.g. 7/3 gives 2. A value like 2/5 gives 0, which fails
        // the check below and leaves mixedFraction null.
        BigInteger integerPart = numerator.divide(denominator);
        if (integerPart.compareTo(new BigInteger("1")) >= 0) {
            // remainder = numerator - integerPart * denominator. For -7/3 this is 7 - 2*3 = 1,
            // giving minus, 2, then the fraction 1/3.
            BigInteger remainder = numerator.subtract(integerPart.multiply(denominator));

            this.mixedFraction = new ExpressionList();
            if (isNegative) {
                mixedFraction.add(OperatorFactory.minus());
            }
            mixedFraction.add(new NumberToken(integerPart));
            mixedFraction.addAll(ExpressionSimplifier.fromFraction(new BigFraction(remainder, denominator)));
        }
    }

    private Double getDecimalValue() {
        return null;
    }

    private BigDecimal getBigDecimal() {
        return null;
    }

    @Override
    public String getDisplayName(Context context) {
        if (context == null) {
            return "output_format_fraction";
        }
        return context.getString(R.string.output_format_fraction);
    }


    @Override
    public FormatResult toFraction(EvaluateConfig config) {
        return this;
    }

    @Override
    public ExpressionList getInput() {
        return fraction;
    }

    @Override
    public FormatResult toMixedFraction(EvaluateConfig config) {
        // Only the fraction list and the precomputed mixed list are passed on. Null is returned
        // when no mixed form was built.
        if (mixedFraction != null) {
            //here, input is fraction
            //we will display mixed fraction
            return new MixedFractionResult(fraction, mixedFraction);
        }
        return null;
    }

    @Override
    public ExpressionList getOutput() {
        return fraction;
    }

    @Override
    public FormatResult toBigFraction(EvaluateConfig config) {
        return BigFractionResult.create(bigFraction);
    }

    @Override
    public String toString() {
        return "FractionResult{" +
                "fraction=" + fraction +
                ", bigFraction=" + bigFraction +
                ", mixedFraction=" + mixedFraction +
                '}';
    }

    protected ClassCircularityError getError() {
        return null;
    }
}
