/*
 * Holder with transient and static fields and three methods that each return null whatever
 * arguments they receive.
 */
package casio.util;

import java.nio.LongBuffer;
import java.security.Provider;
import java.security.UnrecoverableKeyException;
import java.time.DayOfWeek;
import java.time.MonthDay;
import java.util.AbstractQueue;

public class StubHolder {
    static UnrecoverableKeyException key;

    private casio.calculator.dialogs.MathJaxFragment createDialog(LongBuffer buffer, Iterable iterable) {
        return null;
    }

    private Provider createProvider(Byte value, MonthDay day) {
        return null;
    }

    transient casio.calculator.units.ConversionFragment calculator;

    transient AbstractQueue queue;

    synchronized Double createDouble(DayOfWeek day) {
        return null;
    }

    transient IllegalArgumentException argument;

}
