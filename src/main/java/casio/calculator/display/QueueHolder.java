/*
 * Final package-private holder of a volatile queue reference, with one synchronized method that
 * returns null.
 */
package casio.calculator.display;

import java.security.NoSuchProviderException;
import java.security.SecureClassLoader;
import java.time.OffsetDateTime;
import java.util.AbstractQueue;

final class QueueHolder {
    volatile AbstractQueue queue;

    synchronized NoSuchProviderException findProvider(OffsetDateTime offsetDateTime, AutoCloseable autoCloseable, SecureClassLoader secureClassLoader) {
        return null;
    }
}
