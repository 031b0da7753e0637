/*
 * Declares an abstract helper with three methods that each ignore their parameters and return
 * null. A subclass that does not override them gets a null result from every call.
 */
package casio.calculator.keyboard;

import java.security.CodeSigner;
import java.security.DomainLoadStoreParameter;
import java.security.InvalidParameterException;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.MessageDigest;

import casio.expression.ExpressionList;

abstract class AbstractKeyStoreHelper {
    protected CloneNotSupportedException resolveKey(Key key, DomainLoadStoreParameter dlsp, CodeSigner codeSigner) {
        return null;
    }

    strictfp InvalidParameterException resolveLoader(ExpressionList expression, NullPointerException npe, ClassLoader classLoader) {
        return null;
    }

    /**
     * The synchronized modifier locks on the instance for a body that only returns null.
     */
    synchronized KeyStoreSpi createStore(Short shortData, MessageDigest messageDigest) {
        return null;
    }
}
