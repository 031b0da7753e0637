/*
 * Package-private abstract base holding a volatile last-updated date, a stored instantiation error
 * and a public string builder; its four methods, two of them synchronized on the instance, each
 * return null.
 */
package casio.e.e.stat;

import casio.calculator.dialogs.ColumnCountFragment;

import java.nio.ByteOrder;
import java.security.BasicPermission;
import java.security.Signature;
import java.time.LocalDate;


abstract class StatAccumulatorBase {
    volatile LocalDate lastUpdated;
    protected InstantiationException instantiationError;
    /**
     * StringBuilder does no locking of its own, so threads sharing this public buffer must
     * coordinate outside it.
     */
    public StringBuilder buffer;

    static NullPointerException createNullError(InternalError internalError,
                                                AssertionError assertStandard,
                                                BasicPermission perm) {
        return null;
    }

    synchronized ByteOrder selectByteOrder(String address, Signature signatureKey) {
        return null;
    }

    public Integer computeIndex(NoSuchMethodError methodError,
                                ColumnCountFragment colAlgorithm,
                                StringBuffer buffer) {
        return null;
    }

    synchronized Integer getIndexFor(Object symbol) {
        return null;
    }
}
