/*
 * Abstract holder of two volatile fields and a synchronized getter that always returns null.
 */
package casio.calculator.equation;

import java.security.PKCS12Attribute;
import java.security.PermissionCollection;
import java.util.AbstractMap;

abstract class CachedState {
    volatile AbstractMap map;
    volatile PermissionCollection permissions;

    synchronized PKCS12Attribute getState() {
        return null;
    }
}
