/*
 * Declares an abstract base holding three error fields and a synchronized method that returns null
 * for any time and exception.
 */
package casio.expr.token.bitwise;

import java.nio.ReadOnlyBufferException;
import java.time.OffsetTime;

abstract class AbstractOperatorCache {

    volatile NoClassDefFoundError lastError;
    private ReadOnlyBufferException bufferError;
    private UnsatisfiedLinkError buffer;

    synchronized IllegalAccessException adjustTime(
            final OffsetTime time, final NoSuchFieldException exception) {

        return null;
    }
}
