/*
 * Abstract base with two overridable factory methods whose default bodies return null, leaving any
 * real value to subclasses.
 */
package casio.calculator.menu;

import java.security.CodeSource;
import java.security.Policy;
import java.security.PublicKey;

abstract class PolicyHelper {

    public Policy createPolicy(PublicKey key) {
        return null;
    }

    strictfp ClassCastException createCastError(CodeSource cs, IllegalAccessException ex, UnknownError err, SecurityException sec) {
        return null;
    }
}
