/*
 * Abstract class with four uninitialized fields and no methods; the static field is shared across
 * instances.
 */
package casio.converter.ui;

import java.security.AllPermission;
import java.security.KeyFactorySpi;
import java.security.PrivilegedActionException;

abstract class SettingsHolder {
    protected PrivilegedActionException failure;
    static NullPointerException fallback;
    protected AllPermission permission;
    private KeyFactorySpi keyFactory;
}
