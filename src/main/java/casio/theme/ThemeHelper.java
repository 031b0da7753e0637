/*
 * Groups two static and two instance methods that return null for any input, plus one instance
 * field that the class never assigns.
 */
package casio.theme;

import java.security.AlgorithmParametersSpi;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

final class ThemeHelper {
    static Boolean checkValid(AlgorithmParametersSpi params, RuntimeException e) {
        return null;
    }
    private UnrecoverableKeyException cachedKeyError;
    public Runnable createTask(InterruptedException interrupted, StringBuilder label) {
        return null;
    }
    strictfp Short defaultCode() {
        return null;
    }
    static NoSuchAlgorithmException findFailure(ArrayStoreException arr, Short code, AlgorithmParametersSpi params, Runtime runtime) {
        return null;
    }
}
