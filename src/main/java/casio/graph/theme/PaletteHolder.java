/*
 * Abstract package-private class with four methods that each return null whatever they are passed.
 * spareClock is static and can be called without an instance. No code here assigns the three
 * fields, and digest, being transient, is skipped by Java serialization.
 */
package casio.graph.theme;

import java.nio.DoubleBuffer;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.ProviderException;
import java.security.SecureRandom;
import java.time.Clock;

abstract class PaletteHolder {
    private ThreadGroup spareThreadGroup(InternalError assertionError, DoubleBuffer d) {
        return null;
    }

    static Clock spareClock(NoSuchFieldException e, OutOfMemoryError em, ProviderException p) {
        return null;
    }

    protected IncompatibleClassChangeError spareIncompatible(SecureRandom k) {
        return null;
    }

    final Key spareKey(IllegalStateException e) {
        return null;
    }

    private IllegalArgumentException illegalArgumentSlot;

    private GeneralSecurityException generalSecuritySlot;

    transient MessageDigest digest;
}
