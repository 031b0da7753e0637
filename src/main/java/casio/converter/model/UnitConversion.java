/*
 * Exact BigDecimal description of one unit, used to convert between two units of a category
 * without storing a rounded base value.
 */
package casio.converter.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.MathContext;

/**
 * How a unit relates to the base unit of its category: base = (value + offset) * numerator / denominator.
 * The offset is only non-zero for temperature scales.
 */
public class UnitConversion implements Serializable {
    private final BigDecimal numerator;
    private final BigDecimal denominator;
    private final BigDecimal offset;

    public UnitConversion(String factor) {
        // A plain factor gets denominator 1 and offset 0.
        this(factor, "1", "0");
    }

    public UnitConversion(String numerator, String denominator, String offset) {
        this.numerator = new BigDecimal(numerator);
        this.denominator = new BigDecimal(denominator);
        this.offset = new BigDecimal(offset);
    }

    /**
     * Converts a value of this unit into the given unit; the one division runs last, to 34 digits.
     */
    public BigDecimal convertTo(BigDecimal value, UnitConversion target) {
        // Both units' terms go into one fraction: for 1 km to mi the dividend is 1 * 1000 * 1 and
        // the divisor is 1 * 1609.344, which gives about 0.6213711922.
        BigDecimal dividend = value.add(offset).multiply(numerator).multiply(target.denominator);
        BigDecimal divisor = denominator.multiply(target.numerator);
        // A zero divisor makes divide throw ArithmeticException; the target offset is subtracted
        // only after the division.
        BigDecimal result = dividend.divide(divisor, MathContext.DECIMAL128).subtract(target.offset);
        result = result.stripTrailingZeros();
        // Stripping zeros can leave a negative scale, turning 1000 into 1E+3, so the scale is
        // reset to 0 to keep a plain number.
        return result.scale() < 0 ? result.setScale(0) : result;
    }
}
