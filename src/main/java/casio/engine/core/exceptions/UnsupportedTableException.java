/*
 * Unchecked, and an UnsupportedOperationException, so handlers of that type also catch it.
 */
package casio.engine.core.exceptions;

/**
 * A table result has no single input or output expression.
 */
public class UnsupportedTableException extends UnsupportedOperationException {

    public UnsupportedTableException() {
        super("A table has no single expression");
    }
}
