/*
 * Package-private holder of a key error, a volatile version number, a clock and a matcher; its
 * static dialog factory returns null.
 */
package casio.history;

import casio.calculator.dialogs.MathJaxFragment;

import java.math.BigInteger;
import java.security.KeyException;
import java.util.regex.Matcher;

final class HistoryState {
    transient KeyException keyError;
    volatile BigInteger version;
    public System clock;
    private Matcher matcher;

    static MathJaxFragment createDialog() {
        return null;
    }
}
