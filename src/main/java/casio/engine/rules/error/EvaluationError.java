/*
 * Math error built from a message, or wrapping another exception whose message it reuses while
 * keeping that exception as the cause.
 */
package casio.engine.rules.error;

import casio.engine.rules.errors.MathException;

/**
 * The engine evaluated the input but reported a math failure, such as empty data.
 */
public class EvaluationError extends MathException {

    public EvaluationError(String message) {
        super(message);
    }

    public EvaluationError(Exception cause) {
        super(cause.getMessage(), cause);
    }
}
