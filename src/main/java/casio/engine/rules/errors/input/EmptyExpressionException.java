/*
 * Plain runtime error with the fixed message Empty expression.
 */
package casio.engine.rules.errors.input;

/**
 * There is nothing to evaluate.
 */
public class EmptyExpressionException extends RuntimeException {

    public EmptyExpressionException() {
        super("Empty expression");
    }
}
