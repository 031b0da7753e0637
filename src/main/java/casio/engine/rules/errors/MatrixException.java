/*
 * Runtime error that carries an ErrorKind for the display. Its message comes from the cause, or
 * from the kind's name, such as NON_SQUARE_MATRIX, when the cause is null.
 */
package casio.engine.rules.errors;

/**
 * A matrix operation that failed; the kind tells the display which message to show.
 */
public class MatrixException extends RuntimeException {
    private final ErrorKind errorType;

    public MatrixException(ErrorKind errorType, Throwable cause) {
        super(cause != null ? cause.getMessage() : errorType.name(), cause);
        this.errorType = errorType;
    }

    public ErrorKind getErrorType() {
        return errorType;
    }

    public enum ErrorKind {
        NON_SQUARE_MATRIX
    }
}
