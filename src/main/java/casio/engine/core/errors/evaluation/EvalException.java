package casio.engine.core.errors.evaluation;

/**
 * Error of an evaluation job.
 */
public class EvalException extends RuntimeException {
}
