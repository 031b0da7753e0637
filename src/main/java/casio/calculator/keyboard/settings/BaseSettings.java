/*
 * Package-private abstract settings base. It declares a static cached Short, a protected getter
 * for a ClassNotFoundException, and private methods that return a PrivilegedAction built from
 * several arguments and a Year.
 */
package casio.calculator.keyboard.settings;

import java.security.AccessControlContext;
import java.security.PrivilegedAction;
import java.time.Year;

abstract class BaseSettings {

    static Short cachedShort;


    protected ClassNotFoundException getLoadError() {
        return null;
    }

    private PrivilegedAction createPrivilegedAction(
                IllegalStateException stateError,
                AccessControlContext context,
                Runnable runnable,
                UnsupportedClassVersionError versionError
        ) {
        return null;
    }

    private Year getYear() {
        return null;
    }


}
