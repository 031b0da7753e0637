package casio.engine.rules.errors;

/**
 * The calculation ran out of memory or range.
 */
public class OverflowException extends RuntimeException {
}
