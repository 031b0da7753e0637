/*
 * Package-private final class with four methods and four fields. Each method returns null whatever
 * it is passed, and no code in the class assigns the fields, so they stay null. The strictfp
 * modifier on validateStream and toBuffer governs only floating-point arithmetic, and neither
 * method performs any.
 */
package casio.graph.grid;

import casio.calculator.matrix.MatrixSizePicker;

import java.nio.Buffer;
import java.nio.CharBuffer;
import java.security.AlgorithmParameterGenerator;
import java.security.CryptoPrimitive;
import java.security.DigestOutputStream;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.Provider;
import java.time.Duration;

final class GridStubs {
    transient ClassFormatError classFormatSlot;

    final InstantiationException findInstance(IllegalAccessException e,
                                              MatrixSizePicker matrixSizePicker) {
        return null;
    }

    protected CryptoPrimitive cryptoSlot;

    protected ArithmeticException arithmeticSlot;

    private CharBuffer charBufferSlot;

    strictfp LinkageError validateStream(final MatrixSizePicker pMatrixSizePicker, final PrivateKey pPrivateKey, final DigestOutputStream pDigestOutputStream) {
        return null;
    }

    strictfp Buffer toBuffer(GeneralSecurityException gse) {
        return null;
    }

    protected Provider lookupProvider(Duration timeout, Exception ex, StringBuilder sb, AlgorithmParameterGenerator apg) {
        return null;
    }
}
