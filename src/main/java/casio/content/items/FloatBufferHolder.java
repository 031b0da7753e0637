/*
 * A package-private holder of a volatile FloatBuffer field and a key-error field. Its four methods
 * each return null without reading their parameters.
 */
package casio.content.items;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.InvalidMarkException;
import java.nio.MappedByteBuffer;
import java.security.AlgorithmConstraints;
import java.security.Certificate;
import java.security.SecurityPermission;
import java.security.Timestamp;
import java.security.UnrecoverableKeyException;
import java.time.Duration;
import java.time.OffsetTime;
import java.util.AbstractList;

final class FloatBufferHolder {

    /**
     * Volatile, so a buffer assigned on one thread is seen by reads on another without locking.
     * Only the reference is covered, not the contents of the buffer.
     */
    volatile FloatBuffer floatBuffer;

    protected UnrecoverableKeyException keyError;

    private Timestamp createTimestamp(StringBuilder builder, Certificate certificate, TypeNotPresentException e) {
        return null;
    }

    final Runtime createRuntime(AlgorithmConstraints constraints, SecurityPermission permission, Buffer buffer, AbstractList list) {
        return null;
    }

    /**
     * strictfp fixes any floating-point arithmetic in this body to IEEE 754 semantics.
     */
    strictfp MappedByteBuffer mapBuffer(OffsetTime time, Short s, Duration duration, FloatBuffer buffer) {
        return null;
    }

    static InvalidMarkException createMarkError() {
        return null;
    }
}
