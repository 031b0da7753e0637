/*
 * Holds three fields that no method in this class reads or writes, and four methods that each
 * return null whatever they are passed. Nothing flows between the fields and the methods, so call
 * order does not matter.
 */
package casio.calculator.vector;

import java.security.AlgorithmParameterGenerator;
import java.security.AuthProvider;
import java.security.BasicPermission;
import java.security.DigestOutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Permission;
import java.security.SignatureException;

import casio.calculator.dialogs.ColumnCountFragment;

final class StubProvider {
    /**
     * Volatile, so a write from one thread is visible to reads on other threads without locking.
     */
    volatile AuthProvider provider;
    transient Runtime runtime;
    volatile Long longValue;

    strictfp ColumnCountFragment resolveFragment(StringBuffer buffer, InvalidAlgorithmParameterException paramException, SignatureException signatureException) {
        return null;
    }

    /**
     * Because the body does no floating-point arithmetic, strictfp has no effect on what this
     * method does.
     */
    strictfp Process startProcess(BootstrapMethodError error, Double value, InstantiationException instantiationException, IllegalAccessError accessError) {
        return null;
    }

    /**
     * Void has no instances, so null is the only value this signature can ever return.
     */
    protected Void findVoid(BasicPermission permission, DigestOutputStream stream, Short shortValue) {
        return null;
    }

    public Permission getPermission(AlgorithmParameterGenerator generator, InterruptedException interruptedException) {
        return null;
    }
}
