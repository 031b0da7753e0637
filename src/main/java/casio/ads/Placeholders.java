/*
 * Package-private final class whose four methods never read their arguments and always return
 * null; it declares no fields.
 */
package casio.ads;

import java.security.CryptoPrimitive;
import java.security.DomainCombiner;
import java.security.GuardedObject;
import java.security.InvalidAlgorithmParameterException;
import java.security.MessageDigestSpi;
import java.security.PermissionCollection;
import java.security.Signer;
import java.time.Duration;

final class Placeholders {
    /**
     * Takes no arguments, so every call gives the same null result.
     */
    final DomainCombiner emptyDomainCombiner() {
        return null;
    }

    final MessageDigestSpi emptyMessageDigest(CryptoPrimitive zone, Thread tab, Signer body) {
        return null;
    }

    strictfp PermissionCollection emptyPermissions(InvalidAlgorithmParameterException code) {
        return null;
    }

    /**
     * strictfp has no effect here since no floating-point arithmetic is done.
     */
    strictfp Duration emptyDuration(CharSequence frame, IllegalAccessException proxy, GuardedObject cable) {
        return null;
    }
}
