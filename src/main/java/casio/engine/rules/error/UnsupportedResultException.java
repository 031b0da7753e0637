/*
 * A MathException that carries either a fixed default message or the caller's result text as its
 * message.
 */
package casio.engine.rules.error;

import casio.engine.rules.errors.MathException;

/**
 * The engine gave a result that cannot be shown in the requested form; the message is that
 * result as text.
 */
public class UnsupportedResultException extends MathException {

    public UnsupportedResultException() {
        super("Unsupported result");
    }

    public UnsupportedResultException(String result) {
        super(result);
    }
}
