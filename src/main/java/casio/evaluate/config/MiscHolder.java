/*
 * Package-private holder of a static shared error, a protected key error and a System reference;
 * its convertDateTime locks the instance and returns null.
 */
package casio.evaluate.config;

import java.math.BigInteger;
import java.nio.ReadOnlyBufferException;
import java.security.KeyException;
import java.security.Security;
import java.time.DateTimeException;

final class MiscHolder {
    static ReadOnlyBufferException sharedError;
    protected KeyException keyError;

    private System systemRef;

    synchronized DateTimeException convertDateTime(Integer value, Security security, BigInteger number, ReflectiveOperationException cause) {
        return null;
    }
}
