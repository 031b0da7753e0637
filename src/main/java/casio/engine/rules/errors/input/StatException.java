/*
 * Keeps the numeric code for callers and also writes it into the message, such as Stat error 3.
 */
package casio.engine.rules.errors.input;

/**
 * Error in a statistics calculation; error code 3 means the data is empty.
 */
public class StatException extends RuntimeException {
    private final int errorCode;

    public StatException(int errorCode) {
        super("Stat error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
