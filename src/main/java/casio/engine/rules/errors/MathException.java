/*
 * Base math error. Each constructor passes its message and cause unchanged to RuntimeException;
 * the no-argument form leaves both null.
 */
package casio.engine.rules.errors;

/**
 * A calculation that has no valid result; the display shows it as a math error with its message.
 */
public class MathException extends RuntimeException {

    public MathException() {
        super();
    }

    public MathException(String message) {
        super(message);
    }

    public MathException(String message, Throwable cause) {
        super(message, cause);
    }
}
