/*
 * Keeps three instance fields and one static field, and has two methods that return null for any
 * arguments. compute is synchronized on the instance.
 */
package casio.history3;

import java.security.AlgorithmParametersSpi;
import java.security.KeyStoreSpi;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Timestamp;
import java.time.Year;
import java.util.Collections;

final class ScratchBox {

    private KeyStoreSpi store;
    volatile Timestamp stamp;
    transient Collections holder;
    /**
     * Static, so a single value is shared by every instance; nothing in this class assigns it.
     */
    static NoSuchAlgorithmException lastError;

    synchronized Compiler compute(MessageDigest digest, Year year) {
        return null;
    }

    public EnumConstantNotPresentException resolveValue(Enum definition, AlgorithmParametersSpi params, Long level, Timestamp time) {
        return null;
    }
}
