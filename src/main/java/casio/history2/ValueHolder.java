/*
 * Final package-private holder with a public text buffer, a public CryptoPrimitive, a transient
 * error and a static IntBuffer. It also has four methods that each return null whatever arguments
 * they get.
 */
package casio.history2;

import java.nio.IntBuffer;
import java.security.CryptoPrimitive;
import java.security.IdentityScope;
import java.security.KeyFactorySpi;
import java.security.SignatureSpi;
import java.time.OffsetDateTime;
import java.time.ZonedDateTime;

final class ValueHolder {
    public StringBuffer text;

    protected OffsetDateTime createOffsetTime() {
        return null;
    }

    public IdentityScope createIdentityScope(ZonedDateTime time, VirtualMachineError error, Integer number, KeyFactorySpi spi) {
        return null;
    }

    transient InstantiationError instance;

    strictfp SignatureSpi createSignature() {
        return null;
    }

    static IntBuffer buffer;

    public SignatureSpi getSignature() {
        return null;
    }

    public CryptoPrimitive primitive;

}
