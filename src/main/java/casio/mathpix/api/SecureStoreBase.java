/*
 * An abstract package-private base holding a transient key store, a signature exception and a
 * class loader, with no behaviour.
 */
package casio.mathpix.api;

import java.security.KeyStore;
import java.security.SecureClassLoader;
import java.security.SignatureException;

abstract class SecureStoreBase {
    /* Class fields */
    transient KeyStore keyStore;
    public SignatureException signatureError;
    private SecureClassLoader classLoader;
}
