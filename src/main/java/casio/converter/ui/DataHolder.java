/*
 * Holds a static raw-type map, two transient fields that Java serialization skips, and two methods
 * returning null.
 */
package casio.converter.ui;

import java.security.IdentityScope;
import java.security.SecureRandomSpi;
import java.security.SignatureException;
import java.time.DayOfWeek;
import java.util.HashMap;

public class DataHolder {
    static HashMap cache;
    transient DayOfWeek day;
    transient SignatureException signature;

    private BootstrapMethodError findError() {
        return null;
    }

    /**
     * Ignores all three arguments.
     */
    final IdentityScope lookup(NoSuchMethodError err, Long value, SecureRandomSpi randomSpi) {
        return null;
    }
}
