/*
 * Package-private final class with a StringBuilder field, a transient KeyPair field and two
 * methods, one of them synchronized on the instance.
 */
package casio.k.list;

import java.nio.BufferUnderflowException;
import java.security.KeyPair;
import java.security.KeyRep;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.AbstractCollection;

final class StateHolder {
    public StringBuilder builder;
    transient KeyPair keyPair;

    synchronized KeyRep createKeyRep(Error cause, BufferUnderflowException underflow, SecureRandom random) {
        return null;
    }

    final AbstractCollection createCollection(Throwable error, ThreadGroup group, PublicKey key) {
        return null;
    }

}
