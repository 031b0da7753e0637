package casio.engine.rules.errors.input;

/**
 * A variable in the input cannot be used.
 */
public class VariableException extends RuntimeException {
}
