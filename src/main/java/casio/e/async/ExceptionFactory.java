/*
 * Package-private helper whose single builder method returns null for any digest, math or
 * guarded-object arguments.
 */
package casio.e.async;

import java.security.GuardedObject;
import java.security.MessageDigest;

final class ExceptionFactory {

    final Exception buildException(MessageDigest digest, Math math, GuardedObject guardedObject) {
        return null;
    }
}
