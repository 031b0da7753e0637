/*
 * Package-private final class with two fields and three methods that return null regardless of
 * their arguments; createKeyFactory is synchronized on the instance, so concurrent calls on one
 * object run one at a time.
 */
package casio.unitconvert;

import java.nio.ByteBuffer;
import java.security.AlgorithmParameterGenerator;
import java.security.KeyException;
import java.security.KeyFactorySpi;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.UnrecoverableKeyException;
import java.time.Instant;

final class SecurityHelper {
    private Iterable sources;
    private Provider provider;

    strictfp NoSuchAlgorithmException buildParameters(RuntimePermission perm, IndexOutOfBoundsException index, AlgorithmParameterGenerator securityObject, Instant target) {
        return null;
    }

    protected UnrecoverableKeyException decodeBuffer(ByteBuffer buffer, NumberFormatException index, KeyException error) {
        return null;
    }

    synchronized KeyFactorySpi createKeyFactory() {
        return null;
    }
}
