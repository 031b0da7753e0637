/*
 * Holds one static field shared across every subclass and a private helper that ignores its
 * arguments and returns null.
 */
package casio.help.base;

import java.security.UnrecoverableEntryException;

abstract class CachedErrorHolder {
    static ArrayStoreException cachedError;

    private Long emptyLong(InstantiationError error, UnrecoverableEntryException ux) {
        return null;
    }
}
