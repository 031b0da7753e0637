/*
 * MathException subtype whose message appends the offending ExpressionMap, so the failure names
 * the properties that matched no token kind. It also carries three further fields and a getDetails
 * method that returns null.
 */
package casio.serial;

import casio.engine.rules.errors.MathException;
import casio.expression.ExpressionMap;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;

/**
 * Thrown when a token can't be parsed
 */
public class TokenException extends MathException {
    public BufferedOutputStream output;
    protected DataInputStream input;
    private ClassCastException cause;

    public TokenException( ExpressionMap map) {
        super("Couldn't find appropriate token with properties: " + map);
    }

    public NullPointerException getDetails() {
        return null;
    }
}
