/*
 * Abstract base class whose methods each return null whatever arguments they receive, so any
 * caller must handle a null result. Its instance fields are never assigned within this class.
 */
package casio.document.model;

import casio.calculator.units.ConstantsFragment;

import java.nio.BufferOverflowException;
import java.security.KeyRep;
import java.security.KeyStoreSpi;
import java.security.PrivilegedExceptionAction;
import java.time.Instant;
import java.time.Month;
import java.util.AbstractMap;

abstract class DocumentHelper {
    /**
     * Static, so one value is shared across every instance of every subclass.
     */
    static Number cachedNumber;
    protected KeyRep keyRep;
    protected InterruptedException interruptError;

    public AbstractMap buildMap(KeyStoreSpi map, ConstantsFragment unit, Byte i, Month time) {
        return null;
    }

    public IllegalArgumentException createIllegalArgument(BufferOverflowException e) {
        return null;
    }

    strictfp CloneNotSupportedException buildError(PrivilegedExceptionAction expression, CharSequence c) {
        return null;
    }

    strictfp Instant getInstant() {
        return null;
    }

    private Double cachedValue;

}
