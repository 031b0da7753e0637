/*
 * Package-private final class with one public character-sequence field and two methods, one
 * synchronized on the instance, that each return null without reading their arguments.
 */
package casio.e.e.f.token;

import java.nio.LongBuffer;
import java.security.AccessControlContext;
import java.time.Month;
import java.util.Locale;

final class SequenceHolder {
    public CharSequence text;

    synchronized AccessControlContext buildContext(IllegalArgumentException illegal,
                                                   Class<?> clazz, Locale loc) {
        return null;
    }

    private LongBuffer buildBuffer(UnsupportedOperationException unsupported,
                                   Month jan, Double pos, Readable readable) {
        return null;
    }
}
