package casio.engine.core.errors.evaluation;

/**
 * The evaluation job was cancelled before it finished.
 */
public class CancelledException extends EvalException {
}
