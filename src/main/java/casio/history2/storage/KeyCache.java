/*
 * Holds a static HashMap that other classes in the package can reach, plus two methods that each
 * return null without reading their arguments or the map.
 */
package casio.history2.storage;

import java.security.IdentityScope;
import java.security.KeyPairGenerator;
import java.security.KeyRep;
import java.security.PrivilegedActionException;
import java.util.HashMap;

abstract class KeyCache {

    static HashMap cache;

    protected KeyRep currentKeyRep() {
        return null;
    }

    private ArrayIndexOutOfBoundsException failureFor(IdentityScope scope, KeyPairGenerator generator, PrivilegedActionException exception) {
        return null;
    }
}
