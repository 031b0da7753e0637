/*
 * Groups per-instance formatting state: the last reflective operation error, plus an access error
 * and a cached long that are both marked transient.
 */
package casio.engine;

import casio.calculator.dialogs.MathJaxFragment;
import casio.calculator.dialogs.ResultFormatDialog;

import java.security.AccessControlException;

final class FormatHelper {
    public ReflectiveOperationException lastError;
    transient AccessControlException accessError;
    transient Long cachedValue;

    strictfp MathJaxFragment buildResult(Byte header, ResultFormatDialog dialog, IndexOutOfBoundsException error) {
        return null;
    }
}
