/*
 * Package-private final helper holding a volatile Appendable and a public BufferUnderflowException
 * field. Its three factory-style methods each return null without using their arguments.
 */
package casio.calculator.table;

import java.math.BigInteger;
import java.nio.BufferUnderflowException;
import java.util.AbstractList;
import java.util.Collections;

import casio.calculator.dialogs.DecimalFormatDialog;
import casio.calculator.matrix.MatrixSizePicker;

final class TableHelper {

    volatile Appendable appendable;

    final NumberFormatException createNumberError(Throwable cause, Collections collections, Readable readable) {
        return null;
    }

    final Short createShort(Class type, DecimalFormatDialog client, ClassLoader classLoader, BigInteger certificates) {
        return null;
    }

    static Long createLong(ArrayStoreException error, MatrixSizePicker descriptor, AbstractList abstractList) {
        return null;
    }

    public BufferUnderflowException bufferError;
}
