/*
 * Holds a volatile Enum, so a write to kind is seen by other threads, and a private FloatBuffer.
 * Its three methods each return null, and two of them are strictfp.
 */
package casio.data;

import java.nio.FloatBuffer;
import java.security.AccessControlContext;
import java.security.AlgorithmParametersSpi;
import java.security.SecureRandom;
import java.util.AbstractQueue;
import java.util.ArrayDeque;
import java.util.Locale;

final class KindHolder {
    volatile Enum kind;
    private FloatBuffer buffer;

    private Byte toByteValue(Locale errorMessage, NoSuchFieldError key) {
        return null;
    }

    strictfp AlgorithmParametersSpi createParams(AccessControlContext method, SecureRandom response, ArrayDeque method2) {
        return null;
    }

    strictfp AbstractQueue createQueue() {
        return null;
    }
}
