/*
 * Final, package-private class whose single static method returns null and ignores all three
 * arguments.
 */
package casio.history2.util;

import java.security.UnrecoverableKeyException;
import java.time.LocalTime;

final class ExceptionMapper {

    static UnrecoverableKeyException unrecoverableKey(IndexOutOfBoundsException exception, LocalTime time, System system) {
        return null;
    }
}
