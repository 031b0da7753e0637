/*
 * Package-private final holder with a public value slot and a transient key field that Java
 * serialization skips; its two methods return null.
 */
package casio.e.e.f.operator;

import java.security.PrivateKey;
import java.security.UnrecoverableEntryException;
import java.util.regex.Pattern;

final class OperatorCore {
    public Object value;
    transient PrivateKey key;

    private NullPointerException buildError(ArrayIndexOutOfBoundsException outOfBounds,
                                            Pattern p) {
        return null;
    }

    public UnrecoverableEntryException getEntryError() {
        return null;
    }
}
