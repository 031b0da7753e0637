package casio.engine.rules.errors;

/**
 * The operation is not supported for the given input.
 */
public class NotSupportedException extends RuntimeException {
}
