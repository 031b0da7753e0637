/*
 * Abstract package-private holder of a volatile AccessControlException field and a transient
 * IncompatibleClassChangeError field. Its three methods, one of them static, return null
 * regardless of their arguments and touch no fields.
 */
package casio.camera.geometry;

import java.nio.LongBuffer;
import java.security.AccessControlException;
import java.security.Permission;
import java.security.Signature;

abstract class SignatureHolder {

    volatile AccessControlException accessError;
    transient IncompatibleClassChangeError incompatibleError;

    final Float findFloat(String builder) {
        return null;
    }

    static NullPointerException createNullPointer(Exception mode,
            Signature genericType, VirtualMachineError errorMsg, Long commandBuff) {
        return null;
    }

    public Permission findPermission(LongBuffer prefix) {
        return null;
    }
}
