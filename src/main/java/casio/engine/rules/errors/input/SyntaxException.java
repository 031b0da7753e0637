/*
 * Base input error with three message forms: plain text, Unexpected token with the quoted token,
 * or text followed by the token in brackets.
 */
package casio.engine.rules.errors.input;

import casio.expr.token.Token;

/**
 * The input cannot be read as an expression.
 */
public class SyntaxException extends RuntimeException {

    public SyntaxException(String message) {
        super(message);
    }

    public SyntaxException(Token token) {
        super("Unexpected token '" + token + "'");
    }

    public SyntaxException(String message, Token token) {
        super(message + " (" + token + ")");
    }
}
