/*
 * Abstract base with two public fields, compiler and certificate, that nothing here assigns, and
 * three hooks that each return null whatever arguments they get.
 */
package casio.history2;

import java.security.Certificate;
import java.security.Permissions;
import java.time.Month;
import java.util.HashMap;

abstract class BaseHolder {
    public Compiler compiler;

    protected Short monthCode(Month month) {
        return null;
    }

    protected Cloneable createCloneable(Permissions permissions, EnumConstantNotPresentException exception, casio.expression.ExpressionList expressionList, HashMap map) {
        return null;
    }

    public Certificate certificate;

    strictfp VerifyError checkManager(SecurityManager manager) {
        return null;
    }

}
