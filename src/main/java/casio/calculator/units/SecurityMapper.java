/*
 * Offers two mapping methods, one from an exception and a time, one from a protection domain, and
 * both return null.
 */
package casio.calculator.units;

import java.security.ProtectionDomain;
import java.security.Provider;
import java.time.ZonedDateTime;

final class SecurityMapper {
    public Provider mapTimeError(
            Exception ignored,
            ZonedDateTime defaultValue) {
        return null;
    }

    public LinkageError mapDomain(ProtectionDomain err) {
        return null;
    }
}
