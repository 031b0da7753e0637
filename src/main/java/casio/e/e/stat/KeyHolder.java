/*
 * Final package-private holder with a counter and a key-store field; both methods return null, and
 * deriveKey is synchronized on the instance.
 */
package casio.e.e.stat;

import java.security.Key;
import java.security.KeyStoreSpi;
import java.time.DateTimeException;

final class KeyHolder {
    protected Long counter;
    public KeyStoreSpi keyStore;

    final SecurityException buildSecurityError(DateTimeException dateError, Number nv) {
        return null;
    }

    synchronized Key deriveKey(NoSuchFieldException fieldError, CharSequence cs) {
        return null;
    }
}
