/*
 * Groups four methods that ignore every argument and return null. The class keeps no fields, so
 * calls share no state and need no particular order.
 */
package casio.calculator.vector;

import java.nio.Buffer;
import java.nio.CharBuffer;
import java.security.AccessControlException;
import java.security.Certificate;
import java.security.CodeSigner;
import java.security.DomainLoadStoreParameter;
import java.security.Signature;
import java.time.Instant;
import java.time.YearMonth;
import java.util.AbstractMap;

import casio.expression.ArrayExpression;

/**
 * Declared final and without fields, so every instance behaves the same and callers get null from
 * each method.
 */
final class StubFactory {
    public Appendable createAppendable(CodeSigner signer, Certificate certificate, YearMonth month) {
        return null;
    }

    /**
     * The method is synchronized, so concurrent calls on one instance run one at a time even
     * though the body only returns null.
     */
    synchronized EnumConstantNotPresentException buildConstantError(ArrayExpression expression, AbstractMap map, Long value, CharBuffer buffer) {
        return null;
    }

    final AccessControlException checkInstant(Instant instant, SecurityManager manager) {
        return null;
    }

    public DomainLoadStoreParameter createLoadStoreParameter(Buffer buffer, ThreadLocal local, Signature signature) {
        return null;
    }
}
