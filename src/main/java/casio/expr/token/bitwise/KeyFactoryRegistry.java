/*
 * Holds one instance field, one static field and a static method that returns null.
 */
package casio.expr.token.bitwise;

import java.security.KeyFactorySpi;

final class KeyFactoryRegistry {

    public IllegalMonitorStateException status;

    static IllegalArgumentException sharedError;

    static KeyFactorySpi createKeyFactory() {

        return null;
    }
}
