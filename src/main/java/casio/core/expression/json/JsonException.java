/*
 * Unchecked; the cause-taking constructor copies the cause's message and keeps the cause for its
 * stack trace.
 */
package casio.core.expression.json;

/**
 * A JSON text that cannot be read, or a value that is missing or of the wrong type.
 */
public class JsonException extends RuntimeException {

    public JsonException(String message) {
        super(message);
    }

    public JsonException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
