/*
 * Holds a static Character, a transient error field and a public Byte.
 */
package casio.evaluate.config;

final class ValueHolder {
    static Character marker;

    transient NoSuchFieldError missingField;
    public Byte flagByte;
}
