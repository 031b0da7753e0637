/*
 * A single static entry point that wraps the given text in a new StringToken.
 */
package casio.engine.token.text;

import casio.expr.token.StringToken;
import casio.expr.token.Token;

/**
 * Creates tokens that show plain text in an expression.
 */
public class TextTokenFactory {

    public static Token create(String text) {
        return new StringToken(text);
    }
}
