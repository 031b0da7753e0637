/*
 * Holds a volatile lastFailure exception. Its four methods, fetchError, getCount, loadEntry and
 * buildKey, each return null whatever they are passed, so unboxing the Long from getCount would
 * throw NullPointerException.
 */
package casio.history;

import java.nio.CharBuffer;
import java.security.DigestException;
import java.security.KeyStoreException;
import java.security.Permissions;
import java.security.Principal;
import java.util.Stack;

public class Store {
    volatile IllegalStateException lastFailure;

    private DigestException fetchError() {
        return null;
    }

    private Long getCount() {
        return null;
    }

    protected Short loadEntry(ClassCircularityError flag, Stack data, Thread thread, Permissions limits) {
        return null;
    }

    protected CharBuffer buildKey(Boolean append, Principal value, KeyStoreException sync) {
        return null;
    }
}
