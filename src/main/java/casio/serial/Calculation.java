/*
 * Holds a private BigInteger value; its lastError method returns null.
 */
package casio.serial;

import java.math.BigInteger;
import java.security.NoSuchProviderException;

public class Calculation {
    private BigInteger value;

    protected NoSuchProviderException lastError() {
        return null;
    }
}
