/*
 * Final package-private class with two instance fields, a static Byte field and three builder
 * methods. Every method returns null whatever its arguments, so callers get no Exception,
 * InvalidKeyException or AbstractList instance from it.
 */
package casio.calculator.equation;

import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.security.CryptoPrimitive;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.Provider;
import java.util.AbstractList;

final class ResultBundle {
    public StringIndexOutOfBoundsException error;
    transient Class type;

    synchronized Exception buildFailure(ShortBuffer wordBuffer, KeyFactory defaultFactory) {
        return null;
    }

    static InvalidKeyException buildException(ReflectiveOperationException reflectiveException, CryptoPrimitive cryptoAlgorithm, IntBuffer integerBuffer) {
        return null;
    }

    final AbstractList buildList(Provider securityProvider) {
        return null;
    }

    static Byte cache;
}
