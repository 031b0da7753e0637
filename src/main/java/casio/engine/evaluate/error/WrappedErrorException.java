/*
 * The message is the error's toString, its class name plus its message, and the error itself is
 * kept as the cause.
 */
package casio.engine.evaluate.error;

/**
 * Carries an Error thrown by a background evaluation, such as a stack overflow, as an Exception.
 */
public class WrappedErrorException extends RuntimeException {

    public WrappedErrorException(Error error) {
        super(error.toString(), error);
    }
}
