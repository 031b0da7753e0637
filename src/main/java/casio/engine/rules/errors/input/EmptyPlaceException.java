package casio.engine.rules.errors.input;

/**
 * The input has an empty place (a slot of a template that was left blank).
 */
public class EmptyPlaceException extends RuntimeException {
}
