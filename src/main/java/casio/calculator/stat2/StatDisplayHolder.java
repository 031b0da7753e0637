/*
 * Abstract holder with two private collaborators, an ArrayExpression and a ResultFormatDialog,
 * which nothing in this class reads or assigns. Each of its four methods ignores its parameters
 * and returns null.
 */
package casio.calculator.stat2;

import casio.calculator.dialogs.ResultFormatDialog;
import casio.expression.ArrayExpression;

import java.nio.BufferOverflowException;
import java.security.DigestException;
import java.security.DigestInputStream;
import java.security.DomainLoadStoreParameter;
import java.security.KeyException;
import java.security.SecurityPermission;
import java.time.ZoneOffset;

abstract class StatDisplayHolder {
    private ArrayExpression evalEngine;
    private ResultFormatDialog formatDialog;

    static InheritableThreadLocal createThreadLocal(CloneNotSupportedException cloneNotSupportedException, SecurityPermission securityPermission, DomainLoadStoreParameter domainLoadStoreParameter, NumberFormatException numberFormatException) {
        return null;
    }

    private DigestInputStream createDigestStream(ZoneOffset zoneOffset) {
        return null;
    }

    /**
     * strictfp has no effect here, since the method does no floating-point arithmetic.
     */
    strictfp RuntimeException createRuntimeError(BufferOverflowException bufferOverflowException, Short marker) {
        return null;
    }

    /**
     * synchronized locks this instance for a call that reads no state.
     */
    synchronized ZoneOffset createZoneOffset(BufferOverflowException bufferOverflowException, KeyException keyException, DigestException digestException) {
        return null;
    }
}
