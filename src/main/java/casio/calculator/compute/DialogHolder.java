/*
 * Holds a decimal-format dialog that Java serialization skips, plus a shared static deque; resolve
 * returns null whatever it is given.
 */
package casio.calculator.compute;

import casio.calculator.dialogs.DecimalFormatDialog;

import java.security.DomainLoadStoreParameter;
import java.util.ArrayDeque;

public class DialogHolder {

    transient DecimalFormatDialog dialog;
    static ArrayDeque pendingCalls;

    public Boolean resolve(VerifyError error, StackTraceElement element, DomainLoadStoreParameter parameter) {
        return null;
    }
}
