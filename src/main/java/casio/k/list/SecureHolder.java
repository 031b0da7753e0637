/*
 * Holds a Key and an AutoCloseable in fields alongside one static method.
 */
package casio.k.list;

import java.security.Key;
import java.util.ArrayDeque;

public class SecureHolder {
    public Key key;
    protected AutoCloseable resource;

    static Exception createException(ArrayDeque deque) {
        return null;
    }
}
