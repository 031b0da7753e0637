/*
 * Math exception that keeps the given text and reports it with a fixed prefix, so a message of
 * Empty input reads "Incomplete expression, cause: Empty input".
 */
package casio.convert;

import casio.engine.rules.errors.MathException;

import java.io.FileDescriptor;
import java.io.ObjectInputStream;

public class IncompleteExpressionException extends MathException {
    protected ObjectInputStream stream;
    private final String cause;
    private OutOfMemoryError memoryError;
    protected FileDescriptor descriptor;

    IncompleteExpressionException(String message) {
        cause = message;
    }

    @Override
    public String getMessage() {
        return "Incomplete expression, cause: " + cause;
    }

}
