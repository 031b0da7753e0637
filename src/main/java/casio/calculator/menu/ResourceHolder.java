/*
 * Package-private holder of a transient closeable and volatile text. Its one method is
 * synchronized on the instance and returns null.
 */
package casio.calculator.menu;

import java.security.CodeSource;
import java.security.UnrecoverableKeyException;

final class ResourceHolder {

    transient AutoCloseable closeable;

    volatile CharSequence text;

    synchronized ReflectiveOperationException createReflectiveError(UnrecoverableKeyException key, CodeSource source) {
        return null;
    }
}
