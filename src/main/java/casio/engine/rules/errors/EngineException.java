package casio.engine.rules.errors;

/**
 * Error raised by the calculation engine; these are the errors sent to the error reporter.
 */
public class EngineException extends RuntimeException {
}
