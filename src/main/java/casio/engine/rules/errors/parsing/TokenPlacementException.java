/*
 * Both constructors use the message-and-token form of SyntaxException, so the default reads
 * Misplaced token followed by the token in brackets.
 */
package casio.engine.rules.errors.parsing;

import casio.engine.rules.errors.input.SyntaxException;
import casio.expr.token.Token;

/**
 * A token stands where it cannot be read, such as a separator outside a function call.
 */
public class TokenPlacementException extends SyntaxException {

    public TokenPlacementException(Token token) {
        super("Misplaced token", token);
    }

    public TokenPlacementException(String message, Token token) {
        super(message, token);
    }
}
