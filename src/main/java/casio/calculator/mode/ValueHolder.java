/*
 * Declares a transient cached Byte field that neither method here reads. Both methods return null
 * whatever arguments they get.
 */
package casio.calculator.mode;

import java.nio.ByteBuffer;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;

abstract class ValueHolder {
    transient Byte cachedByte;

    synchronized Byte getCachedByte() {
        return null;
    }

    protected GeneralSecurityException getSecurityError(Enum value, AlgorithmParameters parameters, ByteBuffer buffer) {
        return null;
    }
}
