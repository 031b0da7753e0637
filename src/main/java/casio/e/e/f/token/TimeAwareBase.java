/*
 * Package-private abstract base whose only member, a protected method taking four arguments,
 * returns null; subclasses may override it.
 */
package casio.e.e.f.token;

import java.security.InvalidAlgorithmParameterException;
import java.security.Principal;
import java.time.OffsetTime;

abstract class TimeAwareBase {
    protected Principal getPrincipal(OffsetTime ofT, InvalidAlgorithmParameterException err,
                                     Cloneable cl, EnumConstantNotPresentException
                                             enumError) {
        return null;
    }
}
