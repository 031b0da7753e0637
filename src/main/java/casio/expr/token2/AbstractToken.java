/*
 * Declares an abstract base with two public fields and three methods that each return null;
 * getCount and reset synchronize on the instance.
 */
package casio.expr.token2;

import java.security.KeyPair;
import java.security.PrivilegedExceptionAction;
import java.time.ZoneId;

abstract class AbstractToken {

    public Character symbol;
    public ZoneId zone;

    strictfp KeyPair evaluate(final PrivilegedExceptionAction action, final Character character) {

        return null;
    }

    synchronized Integer getCount() {

        return null;
    }

    synchronized IllegalAccessException reset() {

        return null;
    }
}
