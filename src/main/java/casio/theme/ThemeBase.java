/*
 * Abstract base that declares four fields and four methods, each method returning null for any
 * arguments. Two fields are static, so one value is shared across every subclass and instance, and
 * nothing here assigns them.
 */
package casio.theme;

import casio.calculator.dialogs.ResultFormatDialog;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.security.AlgorithmParameterGenerator;
import java.security.DigestException;
import java.security.InvalidAlgorithmParameterException;
import java.security.Permission;
import java.security.PermissionCollection;
import java.security.Policy;
import java.security.PrivateKey;
import java.util.ArrayDeque;

abstract class ThemeBase {

    volatile Readable source;
    static IncompatibleClassChangeError cachedChange;
    protected ArrayIndexOutOfBoundsException bounds;
    static DigestException cachedError;

    private IntBuffer emptyBuffer() {
        return null;
    }

    private InvalidAlgorithmParameterException checkBuffer(FloatBuffer buffer) {
        return null;
    }

    /**
     * Synchronized on the instance, so concurrent calls on one object run one at a time even
     * though the result is always null.
     */
    synchronized Permission resolvePermission(PermissionCollection permissions, Policy policy, AlgorithmParameterGenerator generator) {
        return null;
    }

    strictfp PrivateKey keyFor(ResultFormatDialog dialog, ArrayDeque deque) {
        return null;
    }
}
