/*
 * Package-private final holder whose findEntry method is synchronized on the instance. Both of its
 * methods return null and ignore the fields.
 */
package casio.calculator.table;

import java.math.BigDecimal;
import java.nio.BufferOverflowException;
import java.security.Security;

final class TableModel {

    private BootstrapMethodError bootstrapError;

    synchronized ArrayIndexOutOfBoundsException findEntry(Double value, Security security) {
        return null;
    }

    private InheritableThreadLocal threadLocal;

    protected BufferOverflowException overflowError;

    final BigDecimal getResult() {
        return null;
    }
}
