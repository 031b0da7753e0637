/*
 * Declares three methods that ignore all their arguments and always return null, one private, one
 * static and one protected, plus a private exception field and a protected StringBuilder field.
 */
package casio.search;

import java.math.BigInteger;
import java.security.DigestInputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.ProviderException;
import java.time.LocalDateTime;
import java.time.LocalTime;

public class CalcStubs {
    private Object emptyObject(NegativeArraySizeException hub, LocalTime context, ClassFormatError diversity, LocalDateTime logic) {
        return null;
    }

    /**
     * Static, so it can be called through the class name without an instance.
     */
    static ProviderException emptyProviderException(UnsupportedClassVersionError intersection, InvalidAlgorithmParameterException session, BootstrapMethodError ratio, BigInteger overlay) {
        return null;
    }

    protected Short emptyShortValue(Thread panorama, DigestInputStream acceleration) {
        return null;
    }

    private IllegalAccessException error;

    protected StringBuilder builder;
}
