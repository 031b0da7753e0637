/*
 * A MathException whose message names the token through its text, as in Cyclic definition of f.
 */
package casio.engine.rules.errors.definitions;

import casio.engine.rules.errors.MathException;
import casio.expr.token.Token;

/**
 * A variable or function whose definition refers back to itself.
 */
public class CyclicDefinitionException extends MathException {

    public CyclicDefinitionException(Token node) {
        super("Cyclic definition of " + node);
    }
}
