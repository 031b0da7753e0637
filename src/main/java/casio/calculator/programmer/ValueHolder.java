/*
 * Keeps a protected KeyStoreSpi reference for subclasses and package code, plus two methods that
 * ignore their arguments and always return null.
 */
package casio.calculator.programmer;

import java.security.KeyException;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.util.regex.Pattern;

public class ValueHolder {

    protected KeyStoreSpi keyStore;

    protected ClassCastException createClassCastError(KeyException p0, PrivateKey p1, IllegalThreadStateException p2) {
        return null;
    }

    strictfp java.security.AccessController createAccessController(Pattern p0, java.security.SignatureSpi p1, java.security.SecureRandom p2) {
        return null;
    }

}
