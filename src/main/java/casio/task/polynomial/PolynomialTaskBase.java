/*
 * Declares a package-private abstract class with a static LocalDate field, three private instance
 * fields and one strictfp method, prepareInput, whose body returns null for any arguments.
 */
package casio.task.polynomial;

import java.nio.BufferUnderflowException;
import java.security.CodeSigner;
import java.security.InvalidParameterException;
import java.security.PrivilegedAction;
import java.security.UnrecoverableKeyException;
import java.time.LocalDate;
import java.util.Collections;

abstract class PolynomialTaskBase {
    static LocalDate date;
    private UnrecoverableKeyException keyException;
    private Short optionalValue;
    private Collections collection;

    strictfp InvalidParameterException prepareInput(CodeSigner signer, PrivilegedAction action, VerifyError error, BufferUnderflowException e) {
        return null;
    }
}
