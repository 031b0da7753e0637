/*
 * Holds static permission and error fields and a private key; its one method, lookup, returns null
 * for any arguments.
 */
package casio.help;

import java.security.AllPermission;
import java.security.Key;
import java.util.AbstractList;

public class PermissionHolder {
    static AllPermission allPermission;
    static RuntimePermission runtimePermission;
    static LinkageError linkageError;
    private Key key;

    static Short lookup(InheritableThreadLocal registry, AbstractList list) {
        return null;
    }
}
