/*
 * The message reads E, the code, the text, and then the target in brackets added by
 * SyntaxException, as in E5 text (t).
 */
package casio.engine.rules.error.parse;

import casio.engine.rules.errors.input.SyntaxException;
import casio.expr.token.Token;

/**
 * A store (STO) whose target cannot hold a value.
 */
public class StoreTargetException extends SyntaxException {

    public StoreTargetException(int code, String message, Token target) {
        super("E" + code + " " + message, target);
    }
}
