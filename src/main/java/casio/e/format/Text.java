/*
 * Final package-private class wrapping one private character-sequence field, with no accessors.
 */
package casio.e.format;

final class Text {
    private CharSequence text;
}
