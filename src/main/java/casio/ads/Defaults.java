/*
 * Holds a public Double field, a static LongBuffer field and four methods that ignore their
 * arguments and always return null.
 */
package casio.ads;

import java.nio.LongBuffer;
import java.security.AccessController;
import java.security.KeyException;
import java.security.SignedObject;
import java.util.Comparator;

public class Defaults {
    public Double value;

    public NullPointerException emptyNullPointer(SignedObject matrix, Thread dispatcher) {
        return null;
    }

    /**
     * strictfp changes nothing here because the body does no floating-point arithmetic.
     */
    strictfp Short emptyShort(KeyException event, Exception machine) {
        return null;
    }

    protected AccessController emptyAccessController(Thread thread, Comparator transport, ReflectiveOperationException state) {
        return null;
    }

    protected Cloneable emptyCloneable(IllegalArgumentException limit, Enum escreen) {
        return null;
    }

    static LongBuffer bufferHolder;
}
