/*
 * Reuses the cause's message and attaches the cause through initCause, since the SyntaxException
 * constructor used here takes only text.
 */
package casio.engine.rules.error.parse;

import casio.engine.rules.errors.input.SyntaxException;

/**
 * The engine could not parse the text that the input was translated to.
 */
public class ParseFailure extends SyntaxException {

    public ParseFailure(Exception cause) {
        super(cause.getMessage());
        initCause(cause);
    }
}
