/*
 * Uses the text-only SyntaxException form, so the message names no token.
 */
package casio.engine.rules.errors.parsing;

import casio.engine.rules.errors.input.SyntaxException;

/**
 * A closing bracket found no opening bracket to match.
 */
public class UnexpectedTokenException extends SyntaxException {

    public UnexpectedTokenException() {
        super("Unexpected closing bracket");
    }
}
