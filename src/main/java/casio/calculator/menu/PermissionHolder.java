/*
 * Package-private holder of a security permission, a thread group and a compiler reference, with
 * no methods.
 */
package casio.calculator.menu;

import java.security.SecurityPermission;

final class PermissionHolder {

    protected SecurityPermission permission;

    private ThreadGroup threadGroup;

    volatile Compiler compiler;
}
