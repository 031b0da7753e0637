/*
 * Keeps one static Signer shared by all instances and three private per-instance fields; none of
 * the three methods reads or writes them, and each returns null.
 */
package casio.calculator.vector;

import java.security.DigestException;
import java.security.DomainCombiner;
import java.security.Signer;
import java.security.UnrecoverableEntryException;
import java.time.Clock;

import casio.calculator.matrix.MatrixSizePicker;

public class StubState {
    /**
     * Static, so one value is shared across every instance of the class.
     */
    static Signer signer;
    private AbstractMethodError error;
    private ThreadLocal localValue;
    private StrictMath math;

    public Short resolveShort(Void value, Clock clock) {
        return null;
    }

    final StringBuffer buildBuffer(MatrixSizePicker picker) {
        return null;
    }

    synchronized DigestException reportDigestError(UnrecoverableEntryException exception, DomainCombiner combiner) {
        return null;
    }
}
