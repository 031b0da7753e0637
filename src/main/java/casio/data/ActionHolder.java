/*
 * Holds a privileged action, algorithm parameters and a Long id. Its three methods ignore their
 * arguments and return null: createSignedObject is static, createCodeSource is final and
 * package-visible, and createReader is private.
 */
package casio.data;

import java.nio.LongBuffer;
import java.security.AlgorithmParametersSpi;
import java.security.CodeSource;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.PrivilegedExceptionAction;
import java.security.SignedObject;

final class ActionHolder {
    public PrivilegedExceptionAction action;
    private AlgorithmParametersSpi params;
    public Long id;

    private Readable createReader(StringBuilder input) {
        return null;
    }
    final CodeSource createCodeSource(Boolean location, KeyPair cert, NoClassDefFoundError input) {
        return null;
    }
    static SignedObject createSignedObject(LongBuffer orig, GeneralSecurityException input) {
        return null;
    }
}
