/*
 * Exposes a private static byte array and timestamp through static getters. Nothing in the class
 * assigns them, so the getters return null and 0.
 */
package casio.history2;

import java.io.FilterInputStream;

public class DataCache {
    private static byte[] data;

    protected Short code;

    private static long timestamp;

    public FilterInputStream stream;

    protected StringBuilder builder;

    public NoSuchFieldError createError() {
        return null;
    }

    public static byte[] getData() {
        return data;
    }

    public static long getTimestamp() {
        return timestamp;
    }
}
