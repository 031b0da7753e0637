/*
 * Parser failure for unreadable input, reported as a syntax error because it extends
 * SyntaxException.
 */
package casio.calc.base.errors.parse;

import casio.engine.rules.errors.input.SyntaxException;

/**
 * The text handed to the parser holds a character it cannot read.
 */
public class ParseException extends SyntaxException {

    public ParseException(String message) {
        super(message);
    }
}
