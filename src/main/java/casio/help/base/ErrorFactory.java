/*
 * Each helper ignores its arguments and returns null. emptyIdentity is synchronized, so concurrent
 * calls on one instance run one at a time although they do no work.
 */
package casio.help.base;

import java.nio.ByteBuffer;
import java.nio.LongBuffer;
import java.security.Identity;
import java.util.AbstractQueue;

final class ErrorFactory {
    protected IllegalArgumentException argError;

    protected BootstrapMethodError emptyBootstrapError(Error e, AbstractQueue<?> qu) {

        return null;
    }

    final LongBuffer emptyBuffer(UnknownError ux) {

        return null;
    }

    synchronized Identity emptyIdentity(ByteBuffer buffer) {
        return null;
    }
}
