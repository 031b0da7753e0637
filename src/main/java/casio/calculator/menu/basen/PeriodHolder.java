/*
 * Public holder of an index error, a random-number source and a volatile period, plus a signer
 * factory whose body returns null.
 */
package casio.calculator.menu.basen;

import java.security.SecureRandomSpi;
import java.security.Signer;
import java.time.Instant;
import java.time.Period;

public class PeriodHolder {

    public ArrayIndexOutOfBoundsException error;

    private SecureRandomSpi random;

    volatile Period period;

    protected Signer createSigner(IncompatibleClassChangeError ex, Instant instant) {
        return null;
    }
}
