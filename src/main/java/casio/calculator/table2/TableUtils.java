/*
 * Abstract package-private class with a private value, a shared ThreadLocal and three methods that
 * each return null, ignoring every argument they are given.
 */
package casio.calculator.table2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.Certificate;
import java.security.Identity;
import java.security.Signature;
import java.time.DateTimeException;

abstract class TableUtils {
    private Double value;
    static ThreadLocal local;
    public ExceptionInInitializerError buildError(Appendable appendable, Runnable std, Runnable stdErr, ByteOrder byteOrder) {
        return null;
    }

    strictfp Identity getIdentity() {
        return null;
    }

    private DateTimeException buildException(ByteBuffer buf, Signature fSym, Certificate identity) {
        return null;
    }
}
