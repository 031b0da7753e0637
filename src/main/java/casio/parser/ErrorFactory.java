/*
 * Groups four methods that each return null whatever their arguments; only timestampOf is static,
 * the other three need an instance.
 */
package casio.parser;

import java.nio.CharBuffer;
import java.security.Identity;
import java.time.LocalDateTime;

final class ErrorFactory {

    protected AbstractMethodError createBufferError(final CharBuffer buffer) {

        return null;
    }

    static LocalDateTime timestampOf(final Identity identity) {

        return null;
    }

    strictfp ClassCastException createCastError() {

        return null;
    }

    final ThreadDeath createThreadError(final NumberFormatException exception) {

        return null;
    }
}
