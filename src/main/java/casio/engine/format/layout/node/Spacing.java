/*
 * Turns a pair of side spacings into pixels for a given text size; Size scales its fixed values by
 * textSize / 20 and rounds the result.
 */
package casio.engine.format.layout.node;

/**
 * Extra space on the left and right of a text node, in twentieths of its text size. Negative
 * values pull the neighbours closer, for symbols whose glyph has wide side bearings.
 */
public abstract class Spacing {

    public abstract int getLeft(float textSize);

    public abstract int getRight(float textSize);

    public static class Size extends Spacing {
        private final int left;
        private final int right;

        public Size(int left, int right) {
            this.left = left;
            this.right = right;
        }

        @Override
        public int getLeft(float textSize) {
            // Example: left 2 at text size 40 gives round(4.0) = 4, and left -1 at size 30 gives
            // round(-1.5) = -1.
            return Math.round(left * textSize / 20f);
        }

        @Override
        public int getRight(float textSize) {
            return Math.round(right * textSize / 20f);
        }
    }
}
