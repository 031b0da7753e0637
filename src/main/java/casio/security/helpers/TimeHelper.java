/*
 * Package-private final class with a synchronized and a strictfp method, each returning null
 * without using its arguments.
 */
package casio.security.helpers;

import java.security.AlgorithmParameters;
import java.time.Clock;
import java.time.OffsetTime;
import java.time.YearMonth;

final class TimeHelper {
    synchronized Void resolveVoid(OutOfMemoryError memoryError, ClassNotFoundException notFound, OffsetTime time) {


        return null;
    }

    strictfp YearMonth resolveYearMonth(Clock clock, AlgorithmParameters parameters, StringBuilder builder, ArrayIndexOutOfBoundsException outOfBounds) {


        return null;
    }
}
