/*
 * Package-private abstract base with static, protected, transient and private fields of exception,
 * security and time types, plus two methods that return null.
 */
package casio.calculator.token.matrix;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.BasicPermission;
import java.security.IdentityScope;
import java.security.Permissions;
import java.security.UnrecoverableKeyException;
import java.time.Period;

abstract class MatrixBase {
    static IllegalStateException stateError;
    protected IdentityScope scope;
    transient BasicPermission permission;
    private Period period;

    private Void toVoid(UnrecoverableKeyException value, ByteBuffer byteBuffer) {
        return null;
    }

    final ProcessBuilder toProcessBuilder(StackTraceElement value, Runnable s, BigInteger uri, Permissions urlConnection) {
        return null;
    }
}
