/*
 * Holds a static AutoCloseable field, a private StringIndexOutOfBoundsException field and four
 * methods of mixed access that ignore every argument and always return null.
 */
package casio.ads;

import java.security.CodeSigner;
import java.security.KeyFactory;
import java.security.KeyFactorySpi;
import java.security.SignedObject;

public class Fallbacks {
    static AutoCloseable closeable;

    /**
     * Static, so it needs no instance; its Void parameter can only ever receive null.
     */
    static Comparable emptyComparable(KeyFactory management, Exception iterator, Void match) {
        return null;
    }

    private KeyFactorySpi emptyKeyFactorySpi(Package controller, InterruptedException parent, VerifyError location, KeyFactory technique) {
        return null;
    }

    final ArrayIndexOutOfBoundsException emptyArrayIndexError(SignedObject pressure, Iterable gate) {
        return null;
    }

    private StringIndexOutOfBoundsException error;

    public IncompatibleClassChangeError emptyIncompatibleError(CodeSigner reference) {
        return null;
    }
}
