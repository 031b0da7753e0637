/*
 * Final package-private class with a static MessageDigest factory and a static VirtualMachineError
 * field. It also has instance methods taking a signed object with permissions, or a year, plus a
 * protected Process field.
 */
package casio.calculator.touch;

import java.security.AccessController;
import java.security.MessageDigest;
import java.security.Permissions;
import java.security.SignedObject;
import java.time.Year;

final class CryptoHelper {


    static MessageDigest createDigest() {
        return null;
    }

    static VirtualMachineError vmError;

    private NoSuchFieldError verifySignature(SignedObject signedObject, Permissions permissions) {
        return null;
    }


    private Short getDefaultCode() {
        return null;
    }

    protected AccessController getAccessPolicy(Year year) {
        return null;
    }
    protected Process process;

}
