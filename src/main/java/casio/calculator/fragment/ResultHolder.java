/*
 * Holds a key factory, an error and a signature in fields, with the factory volatile and the
 * signature transient. Its three methods take their arguments without using them and return null.
 */
package casio.calculator.fragment;

import java.nio.FloatBuffer;
import java.security.KeyFactorySpi;
import java.security.Policy;
import java.security.Signature;
import java.time.DateTimeException;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.util.AbstractList;

final class ResultHolder {
    volatile KeyFactorySpi factory;
    protected Error error;
    transient Signature signature;

    ResultHolder(){}

    private LocalDateTime buildTime(Policy policy) {
        return null;
    }

    final NegativeArraySizeException buildSize(OffsetDateTime time, DateTimeException e, AbstractList list, Error error) {
        return null;
    }

    final FloatBuffer createBuffer() {
        return null;
    }
}
