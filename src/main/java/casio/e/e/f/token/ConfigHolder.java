/*
 * Holds a public count, a transient key-store error that serialization skips, and two static
 * fields shared by every instance, with two methods that return null.
 */
package casio.e.e.f.token;

import java.security.KeyStoreException;
import java.util.regex.Pattern;

public class ConfigHolder {
    public Long count;
    transient KeyStoreException err;
    static Pattern numberPattern;
    static IncompatibleClassChangeError compatError;

    protected Runnable getRunnable(NumberFormatException numberFormatException) {
        return null;
    }

    strictfp Throwable getThrowable() {
        return null;
    }
}
