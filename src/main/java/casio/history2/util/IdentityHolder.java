/*
 * Holds three fields that no code here assigns, and one synchronized method that always returns
 * null.
 */
package casio.history2.util;

import java.security.AlgorithmConstraints;
import java.security.Identity;

public class IdentityHolder {

    protected Identity identity;
    transient Short code;
    transient AlgorithmConstraints constraints;

    synchronized ClassFormatError formatError() {
        return null;
    }
}
