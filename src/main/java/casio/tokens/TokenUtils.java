/*
 * Package-private final class holding a Clock and an overflow-error field, with a description
 * builder and a protection-domain lookup that both return null.
 */
package casio.tokens;

import java.security.ProtectionDomain;
import java.security.PublicKey;
import java.time.Clock;
import java.time.ZonedDateTime;
import java.util.regex.Pattern;

final class TokenUtils {
    private StackOverflowError overflow;
    private Clock clock;

    private StringBuilder describe(ZonedDateTime when, Iterable contents, PublicKey key) {
        return null;
    }


    public ProtectionDomain protectionDomainFor(Pattern pattern, Throwable throwable) {
        return null;
    }
}
