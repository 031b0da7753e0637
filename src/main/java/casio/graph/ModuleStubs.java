/*
 * Groups three methods, each returning null without reading its argument, if it has one.
 */
package casio.graph;

import java.nio.BufferOverflowException;
import java.security.CryptoPrimitive;
import java.security.Security;
import java.time.DayOfWeek;

public class ModuleStubs {
    final Comparable getComparable() {
        return null;
    }

    public BufferOverflowException getBufferOverflow(Security securityProps) {
        return null;
    }

    strictfp CryptoPrimitive getCryptoPrimitive(DayOfWeek dayOfWeek) {
        return null;
    }
}
