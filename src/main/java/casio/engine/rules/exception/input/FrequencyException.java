/*
 * A MathException whose message is the caller's text, passed through unchanged and with no cause.
 */
package casio.engine.rules.exception.input;

import casio.engine.rules.errors.MathException;

/**
 * A frequency cell of the statistics table holds no valid count.
 */
public class FrequencyException extends MathException {

    public FrequencyException(String message) {
        super(message);
    }
}
