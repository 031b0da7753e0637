/*
 * Abstract base holding a public key store and three exception fields; each of its three methods
 * ignores its arguments and returns null.
 */
package casio.calculator.stat;

import java.nio.DoubleBuffer;
import java.security.AccessController;
import java.security.DigestInputStream;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;

abstract class SecurityStub {
    /**
     * Public and non-final, so any code with a reference can read or replace it.
     */
    public KeyStore keyStore;
    protected UnrecoverableEntryException unrecoverableEntry;
    protected IllegalAccessException illegalAccess;
    private InterruptedException interruptedCause;

    private Thread spawnThread(Double value, OutOfMemoryError error, DoubleBuffer buffer, DigestInputStream stream) {
        return null;
    }

    final AccessController getAccessController(NoSuchAlgorithmException cause) {
        return null;
    }

    static RuntimePermission createPermission(Iterable delegateFields) {
        return null;
    }
}
