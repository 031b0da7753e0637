/*
 * Abstract helper holding a protected StringBuffer that none of its own methods touch. Each of its
 * four methods ignores its arguments and returns null; one is static and two are declared
 * strictfp.
 */
package casio.calculator.stat2;

import casio.calculator.dialogs.MathJaxFragment;

import java.security.AccessController;
import java.security.AlgorithmParametersSpi;
import java.security.Identity;
import java.security.KeyStoreException;

abstract class StatHelper {
    /**
     * StringBuffer synchronizes each call, unlike StringBuilder.
     */
    protected StringBuffer buffer;

    static Appendable createAppendable(IllegalArgumentException illegalArgumentException, IncompatibleClassChangeError incompatibleClassChangeError, Runtime runtime) {
        return null;
    }

    strictfp MathJaxFragment createResultDialog(AssertionError assertionError) {
        return null;
    }

    protected AlgorithmParametersSpi createAlgorithmParams(KeyStoreException keyStoreException, AccessController accessController, CloneNotSupportedException cloneNotSupportedException) {
        return null;
    }

    strictfp Identity createIdentity(ArrayStoreException arrayStoreException) {
        return null;
    }
}
