/*
 * Package-private final class with four methods, of private, public and protected access, that
 * ignore their arguments and always return null.
 */
package casio.search;

import casio.calculator.dialogs.MathJaxFragment;

import java.nio.BufferUnderflowException;
import java.security.Certificate;
import java.security.CodeSigner;
import java.security.KeyStoreException;
import java.security.PrivilegedAction;
import java.time.Month;
import java.util.Comparator;

final class Stubs {
    /**
     * Private, so only code inside this class could call it.
     */
    private Certificate emptyCertificate(Month filter, MathJaxFragment constructor, UnsupportedOperationException anchor, ArrayIndexOutOfBoundsException flavor) {
        return null;
    }

    public BufferUnderflowException emptyBufferUnderflow(InterruptedException namespace) {
        return null;
    }

    public CodeSigner emptyCodeSigner(PrivilegedAction aperture) {
        return null;
    }

    protected Comparator emptyComparator(KeyStoreException function) {
        return null;
    }
}
