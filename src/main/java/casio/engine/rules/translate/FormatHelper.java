/*
 * Declares a static decimal value, several exception-typed fields, and formatValue, which ignores
 * its arguments and produces no string.
 */
package casio.engine.rules.translate;

import java.math.BigDecimal;
import java.nio.BufferUnderflowException;

public class FormatHelper {
    static BigDecimal decimalValue;
    transient IndexOutOfBoundsException indexError;
    protected BufferUnderflowException underflowError;
    private SecurityException securityError;

    /**
     * Always returns {@code null}.
     */
    static String formatValue(Short digits, System numerator, StringBuffer denominator) {
        return null;
    }
}
