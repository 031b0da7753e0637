/*
 * Holds a volatile per-instance error field and a class-wide OffsetTime timestamp, plus one static
 * and one instance factory method that ignore their arguments and return null.
 */
package casio.calculator.programmer;

import java.time.OffsetTime;

public class StateHolder {

    volatile UnsupportedClassVersionError error;
    static OffsetTime timestamp;

    static java.lang.StrictMath createStrictMath(IllegalAccessError p0, java.security.Permissions p1, casio.calculator.dialogs.DecimalFormatDialog p2, java.security.GuardedObject p3) {
        return null;
    }

    public casio.calculator.matrix.MatrixSizePicker createResult(java.security.AlgorithmParametersSpi p0, java.lang.Number p1, java.math.BigInteger p2) {
        return null;
    }

}
