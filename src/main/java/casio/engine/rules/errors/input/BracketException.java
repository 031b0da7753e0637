package casio.engine.rules.errors.input;

/**
 * The input has brackets that do not balance.
 */
public class BracketException extends RuntimeException {
}
