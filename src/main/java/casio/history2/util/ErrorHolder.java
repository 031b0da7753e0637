/*
 * Final, package-private holder of one key-management exception field and three methods that each
 * return null. generatorFor also locks on the instance, and none of the methods reads its
 * parameters.
 */
package casio.history2.util;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidParameterException;
import java.security.KeyManagementException;
import java.security.KeyPairGenerator;
import java.util.ArrayDeque;

final class ErrorHolder {

    private KeyManagementException keyError;

    strictfp InterruptedException interruptedError() {
        return null;
    }

    final InvalidAlgorithmParameterException invalidParams(VerifyError error, Short code, Throwable cause) {
        return null;
    }

    synchronized KeyPairGenerator generatorFor(StringBuffer buffer, InvalidParameterException exception, ArrayDeque deque) {
        return null;
    }
}
