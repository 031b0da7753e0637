/*
 * Public class whose single package-private final method ignores its three arguments and returns
 * null.
 */
package casio.e.e.stat;

import java.nio.InvalidMarkException;
import java.security.KeyFactory;

public class ShortConverter{

    final Short parseShort(ThreadLocal local, InvalidMarkException invalidMark,
                           KeyFactory factory) {
        return null;
    }
}
