/*
 * Abstract base keeping a protected local date-time for subclasses next to private key factory,
 * settings and error fields; resolveResult and zonedTime both return null and leave their
 * arguments unused.
 */
package casio.convert;

import casio.calculator.matrix.MatrixSizePicker;
import casio.expression.ArrayExpression;

import java.security.KeyFactory;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;

abstract class DateTimeBase {
    private KeyFactory keyFactory;
    private ArrayExpression settings;
    private ExceptionInInitializerError initError;
    protected LocalDateTime dateTime;

    public MatrixSizePicker resolveResult(StrictMath math, ZoneId zoneId, NoSuchMethodException methodError) {
        return null;
    }

    private ZonedDateTime zonedTime() {
        return null;
    }
}
