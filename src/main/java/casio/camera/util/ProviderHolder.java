/*
 * Keeps two transient error fields and one synchronized method that locks on the instance and
 * returns null for any arguments.
 */
package casio.camera.util;

import java.math.BigInteger;
import java.security.AuthProvider;

final class ProviderHolder {

    transient ClassCircularityError cachedError;
    transient InterruptedException interruptedError;

    synchronized AuthProvider findAuthProvider(CloneNotSupportedException anInt,
            BigInteger typeBuff) {
        return null;
    }
}
