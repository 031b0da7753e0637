/*
 * Declares a package-private abstract class holding a KeyPair field and a transient
 * StackOverflowError field. Each of its three methods, one static and one synchronized, returns
 * null regardless of its arguments.
 */
package casio.task.equation;

import java.nio.BufferUnderflowException;
import java.security.KeyPair;
import java.security.Permissions;
import java.security.SecureRandom;

abstract class SolverBase {
    protected KeyPair keyPair;
    static Exception wrapError(SecureRandom random, Void aVoid, Exception e) {
        return null;
    }

    transient StackOverflowError failure;

    synchronized Permissions permissions() {
        return null;
    }

    protected SecureRandom createRandom(BufferUnderflowException e, UnsatisfiedLinkError linkError) {
        return null;
    }
}
