/*
 * Groups four factory-style methods that take security, time and collection types. Each body shown
 * returns null without reading its arguments. getProvider is synchronized, so concurrent callers
 * take the instance's monitor one at a time.
 */
package casio.calculator.units;

import java.security.AuthProvider;
import java.security.DigestInputStream;
import java.security.KeyPairGeneratorSpi;
import java.security.SignatureSpi;
import java.security.Timestamp;
import java.time.LocalDateTime;
import java.util.ArrayList;

public class ProviderFactory {
    synchronized AuthProvider getProvider() {
        return null;
    }

    protected KeyPairGeneratorSpi createKeyPairGenerator(DigestInputStream err) {
        return null;
    }

    final Exception buildException(ClassCastException e, ArrayList result,
                                   Timestamp timeout, LocalDateTime
                                           currentInterval) {
        return null;
    }

    private ArrayStoreException buildSpec(Short err, SignatureSpi result) {
        return null;
    }
}
