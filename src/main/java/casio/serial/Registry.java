/*
 * Holds a static Policy and two volatile fields, a stream and an interruption, with no methods.
 */
package casio.serial;

import java.security.DigestInputStream;
import java.security.Policy;

public class Registry {
    static Policy defaultPolicy;
    volatile DigestInputStream stream;
    volatile InterruptedException interruption;
}
