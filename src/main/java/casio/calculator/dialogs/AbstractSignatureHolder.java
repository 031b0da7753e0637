/*
 * Abstract holder for a transient SignatureSpi field, whose getSecurityError method returns null
 * whatever its arguments.
 */
package casio.calculator.dialogs;

import java.security.DigestException;
import java.security.SignatureSpi;

abstract class AbstractSignatureHolder {

    transient SignatureSpi signature;

    public SecurityException getSecurityError(InheritableThreadLocal local, DigestException e) {
        return null;
    }
}
