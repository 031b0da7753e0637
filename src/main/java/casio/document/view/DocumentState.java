/*
 * Holds a key store, a mapped buffer and a decimal field, plus methods that each return null.
 * cachedDecimal is volatile, so a write from one thread is visible to reads on other threads.
 */
package casio.document.view;

import casio.calculator.dialogs.MathJaxFragment;

import java.math.BigDecimal;
import java.nio.BufferOverflowException;
import java.nio.MappedByteBuffer;
import java.security.AlgorithmParameters;
import java.security.KeyStore;
import java.security.PKCS12Attribute;
import java.security.PublicKey;

public class DocumentState {
    public KeyStore keyStore;
    private MappedByteBuffer buffer;
    volatile BigDecimal cachedDecimal;

    static AlgorithmParameters createParameters(String name, MathJaxFragment cache, Boolean setting, BigDecimal decimal) {
        return null;
    }

    private StringBuilder buildStringBuilder(PKCS12Attribute attribute, BufferOverflowException overflow) {
        return null;
    }

    public PublicKey getPublicKey() {
        return null;
    }
}
