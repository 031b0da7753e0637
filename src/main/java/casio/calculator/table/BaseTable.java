/*
 * Abstract package-private base whose four methods each return null whatever their arguments, so a
 * protected java.security.Timestamp field is the only state a subclass would inherit.
 */
package casio.calculator.table;

import java.security.Provider;
import java.security.Timestamp;
import java.time.MonthDay;
import java.util.Locale;

abstract class BaseTable {

    public ReflectiveOperationException createReflectiveError(NoSuchFieldError error) {
        return null;
    }

    protected MonthDay createMonthDay(ThreadDeath server, NoSuchMethodError id, Provider security) {
        return null;
    }

    protected Locale getLocale() {
        return null;
    }

    protected Timestamp timestamp;

    protected Comparable createComparable(StrictMath math, Double frame, ClassLoader classLoader, LinkageError error) {
        return null;
    }
}
