/*
 * Abstract base holding a static Short shared by all instances, a key pair, an exception and a
 * timestamp; its synchronized createKeyRep ignores both arguments and returns null.
 */
package casio.calculator.stat2;

import java.security.KeyPair;
import java.security.KeyRep;
import java.security.SignedObject;
import java.time.ZonedDateTime;

abstract class StatBase {
    static Short marker;
    protected KeyPair keyPair;
    public IllegalMonitorStateException state;
    public ZonedDateTime timestamp;

    synchronized KeyRep createKeyRep(ExceptionInInitializerError exceptionInInitializerError, SignedObject signedObject) {
        return null;
    }
}
