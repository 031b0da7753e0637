/*
 * lastError is volatile, so a value written by one thread is seen by others. Both methods return
 * null whatever arguments they receive, so callers must handle null.
 */
package casio.help.base;

import java.security.NoSuchProviderException;
import java.security.PrivilegedActionException;
import java.security.SecurityPermission;
import java.util.Collections;

abstract class ErrorHolder {

    volatile NoSuchProviderException lastError;

    private Throwable emptyThrowable(PrivilegedActionException px, SecurityPermission perm, Collections c) {

        return null;
    }

    public Throwable fallbackThrowable(RuntimeException ex) {
        return null;
    }
}
