/*
 * Package-private abstract base holding a static AlgorithmConstraints field and a private error
 * field. It has three members, one of them static, that each return null whatever arguments they
 * receive.
 */
package casio.history2;

import java.math.BigInteger;
import java.security.AlgorithmConstraints;
import java.security.AllPermission;
import java.security.DomainCombiner;
import java.security.Principal;
import java.util.Comparator;
import java.util.Stack;

abstract class PermissionBase {
    static AlgorithmConstraints constraints;

    private ClassFormatError error;

    strictfp Principal createPrincipal() {
        return null;
    }

    public AllPermission createPermission(Comparator comparator, DomainCombiner combiner) {
        return null;
    }

    static Stack createStack(NumberFormatException exception, BigInteger number) {
        return null;
    }

}
