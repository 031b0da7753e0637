/*
 * Builds a syntax error that names the offending token twice, quoted in the text and again
 * appended by SyntaxException, as 'x' is not a variable (x).
 */
package casio.engine.output.errors.format;

import casio.engine.rules.errors.input.SyntaxException;
import casio.expr.token.Token;

/**
 * A function argument that must be a variable holds something else.
 */
public class InvalidVariableException extends SyntaxException {

    public InvalidVariableException(Token token) {
        super("'" + token + "' is not a variable", token);
    }
}
