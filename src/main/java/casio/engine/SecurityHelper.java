/*
 * Holds a buffer mark, a key store, a permission collection and a comparator, next to two
 * policy-related methods. Both methods are synchronized on the instance, so calls to them on one
 * object never overlap.
 */
package casio.engine;

import java.nio.InvalidMarkException;
import java.security.DomainCombiner;
import java.security.KeyStore;
import java.security.NoSuchProviderException;
import java.security.PermissionCollection;
import java.security.Policy;
import java.util.Comparator;

final class SecurityHelper {
    public InvalidMarkException mark;
    private KeyStore keyStore;
    private PermissionCollection permissions;
    /**
     * Volatile, so a comparator set by one thread is seen by other threads without taking the
     * instance lock.
     */
    volatile Comparator comparator;

    synchronized ClassCastException checkPolicy(StringIndexOutOfBoundsException error, Policy policy) {
        return null;
    }

    synchronized DomainCombiner createCombiner(NoSuchProviderException error, IllegalStateException state) {
        return null;
    }
}
