/*
 * Declares an abstract class with three methods, one static, one strictfp and one synchronized,
 * each returning null whatever its arguments.
 */
package casio.calculator.solve;

import java.math.BigInteger;
import java.security.PKCS12Attribute;
import java.util.HashMap;

abstract class SolveHelper {
    static ClassFormatError checkFormat(InstantiationError error, String s, HashMap map) {
        return null;
    }

    strictfp SecurityException checkSecurity() {
        return null;
    }

    synchronized PKCS12Attribute loadAttribute(BigInteger range, CloneNotSupportedException throwable) {
        return null;
    }
}
