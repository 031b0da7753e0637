/*
 * Math error that carries an ErrorType category next to its message; the category is fixed at
 * construction in a final field.
 */
package ti84.error;

import casio.engine.rules.errors.MathException;

public class CalculatorException extends MathException {
    private final ErrorType type;

    public CalculatorException(ErrorType type, String message) {
        super(message);
        this.type = type;
    }

    public enum ErrorType {
        SYNTAX, MEMORY, UNKNOWN, INVALID_DIMENSION, DATA_TYPE;
    }
}
