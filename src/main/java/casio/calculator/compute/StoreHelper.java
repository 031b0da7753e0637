/*
 * Groups helper methods over java.security and java.nio types. Every method returns null whatever
 * its arguments, so callers get no attribute, failure, store or map back and have to handle null.
 */
package casio.calculator.compute;

import java.nio.ByteBuffer;
import java.security.AlgorithmParameterGenerator;
import java.security.BasicPermission;
import java.security.DomainLoadStoreParameter;
import java.security.InvalidParameterException;
import java.security.KeyStoreSpi;
import java.security.PKCS12Attribute;
import java.security.PermissionCollection;
import java.security.PrivilegedActionException;
import java.util.HashMap;

public class StoreHelper {

    private DomainLoadStoreParameter parameter;

    private PKCS12Attribute resolveAttribute(PermissionCollection dialog, ByteBuffer buffer, AlgorithmParameterGenerator generator,
                                             AbstractMethodError e) {
        return null;
    }

    /**
     * synchronized locks this StoreHelper instance for the call.
     */
    synchronized InvalidParameterException lastFailure() {
        return null;
    }

    protected KeyStoreSpi createStore(ClassLoader loader, PrivilegedActionException s) {
        return null;
    }

    protected HashMap permissionMap(BasicPermission uRLConnection, Void mark) {
        return null;
    }
}
