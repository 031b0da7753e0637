/*
 * Unlike EvaluationError, this is a plain RuntimeException rather than a MathException. The
 * wrapping constructor reuses the cause's message.
 */
package casio.engine.rules.error;

/**
 * Any other failure while evaluating; the cause, when there is one, is kept.
 */
public class EvaluationException extends RuntimeException {

    public EvaluationException(String message) {
        super(message);
    }

    public EvaluationException(Exception cause) {
        super(cause.getMessage(), cause);
    }
}
