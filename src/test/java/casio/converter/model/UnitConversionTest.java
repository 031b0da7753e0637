/*
 * Looks up the temperature and speed categories and converts exact BigDecimal values between pairs
 * of units through their conversion objects, comparing plain strings.
 */
package casio.converter.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.math.BigDecimal;

import casio.converter.data.CategoryRepository;

/**
 * Conversions between units whose scales have an offset or a factor on either side.
 */
public class UnitConversionTest {

    @Test
    public void convertsWithOffsetsAndFactorsOnBothSides() {
        // These category lookups work with a null context.
        UnitCategory temperature = CategoryRepository.getInstance(null).findCategory("temp");
        // (212 − 32)·5/9 = 100, and 0 °C in Rankine is 273.15·9/5 = 491.67.
        assertEquals("100", convert(temperature, "212", "f", "c"));
        assertEquals("-40", convert(temperature, "-40", "c", "f"));
        assertEquals("-273.15", convert(temperature, "0", "k", "c"));
        assertEquals("491.67", convert(temperature, "0", "c", "r"));

        UnitCategory speed = CategoryRepository.getInstance(null).findCategory("speed");
        // 36 km/h ÷ 3.6 = 10 m/s.
        assertEquals("10", convert(speed, "36", "kmh", "mps"));
        assertEquals("1.609344", convert(speed, "1", "mph", "kmh"));
    }

    /**
     * Strings are compared, so scale matters: 100.0 would not equal 100, and toPlainString keeps
     * exponent notation out.
     */
    private static String convert(UnitCategory category, String value, String source, String target) {
        return category.getUnit(source).getConversion()
                .convertTo(new BigDecimal(value), category.getUnit(target).getConversion()).toPlainString();
    }
}
