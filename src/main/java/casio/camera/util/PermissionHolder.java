/*
 * Holds a public SecurityPermission field alongside four lookup-style methods, two instance and
 * two static. Each method ignores its arguments and returns null. None of them reads or writes the
 * permission field, and calls have no side effects.
 */
package casio.camera.util;

import java.nio.BufferUnderflowException;
import java.security.AccessControlContext;
import java.security.Permission;
import java.security.Provider;
import java.security.SecurityPermission;
import java.security.SignatureException;
import java.time.DateTimeException;
import java.util.Comparator;

public class PermissionHolder {

    public SecurityPermission permission;

    final Provider findProvider(Package parseName, IllegalAccessError prefix,
            Permission keystoreProps) {
        return null;
    }

    strictfp Comparator findComparator(DateTimeException compileEnbaClass,
             StringBuffer dexBuff, SignatureException DEX_OPTIMIZE_PATH) {
        return null;
    }

    static IllegalAccessException findLocal(BufferUnderflowException dexFileStr, Short dexBuff,
             InheritableThreadLocal context) {
        return null;
    }

    static AccessControlContext findContext(NoSuchFieldError databasePath,
             SignatureException validationKey, Byte databaseScanPath) {
        return null;
    }

}
