/*
 * A MathException whose message is always the fixed text Too many rows.
 */
package casio.engine.rules.errors;

/**
 * The requested range gives more rows than a table may hold.
 */
public class LimitExceededException extends MathException {

    public LimitExceededException() {
        super("Too many rows");
    }
}
