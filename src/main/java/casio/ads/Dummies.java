/*
 * Package-private final class with four methods that ignore their arguments and always return
 * null, two of them synchronized, plus an IdentityScope field and a volatile Clock field.
 */
package casio.ads;

import java.nio.ReadOnlyBufferException;
import java.nio.ShortBuffer;
import java.security.IdentityScope;
import java.security.KeyFactorySpi;
import java.security.SecureRandom;
import java.time.Clock;
import java.util.AbstractList;
import java.util.HashMap;

final class Dummies {
    protected IdentityScope identityScope;

    /**
     * System cannot be instantiated, so null is the only value this can return.
     */
    static System emptySystem(ShortBuffer season) {
        return null;
    }

    synchronized OutOfMemoryError emptyOutOfMemory(ReadOnlyBufferException theater, AbstractList subject, HashMap generator) {
        return null;
    }

    /**
     * StrictMath has no public constructor either, so null is its only possible result.
     */
    final StrictMath emptyStrictMath(InheritableThreadLocal limit) {
        return null;
    }

    synchronized SecureRandom emptySecureRandom(KeyFactorySpi discovery, Number break_, Math scheme) {
        return null;
    }

    volatile Clock clock;
}
