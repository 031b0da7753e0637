/*
 * Groups the font info, one PaintConfig and the FormatOptions of a display, and turns the Padding
 * ratios and script depth into sizes based on a given text size.
 */
package casio.engine.format.layout.config;

import casio.engine.render.format.paint.FontInfo;
import casio.engine.render.format.paint.PaintConfig;

/**
 * Everything the layout nodes of one display share: its font and paints, its number settings and
 * the spacing between symbols.
 */
public class FormatContext {
    /**
     * Text shrinks by this factor at each script level (exponents, limits, indices).
     */
    private static final float SCRIPT_SCALE = 0.7f;
    /**
     * Lower limit of the scale, so deep nesting stops shrinking text at this point.
     */
    private static final float MIN_SCALE = 0.45f;

    /**
     * Spaces of the layout, as fractions of the text size they are measured at.
     */
    public enum Padding {
        /**
         * Space on each side of an operator symbol.
         */
        HOR_SYMBOL_PADDING(0.12f),
        /**
         * Space around a block such as a fraction or a radical.
         */
        HOR_BLOCK_PADDING(0.1f),
        /**
         * Space between a fraction bar or an overline and the text next to it.
         */
        VER_BLOCK_PADDING(0.08f);

        private final float ratio;

        Padding(float ratio) {
            this.ratio = ratio;
        }
    }

    private final FontInfo fontInfo;
    /**
     * Created once per context, so every node formatted with this context shares the same
     * PaintConfig.
     */
    private final PaintConfig paintConfig = new PaintConfig();
    private final FormatOptions options;

    public FormatContext(FontInfo fontInfo, FormatOptions options) {
        this.fontInfo = fontInfo;
        this.options = options;
    }

    public FontInfo getFontInfo() {
        return fontInfo;
    }

    public PaintConfig getPaintConfig() {
        return paintConfig;
    }

    public FormatOptions getOptions() {
        return options;
    }

    public int getPadding(Padding padding, float textSize) {
        // Rounded to the nearest whole number: text size 40 with HOR_SYMBOL_PADDING gives 4.8, so
        // 5.
        return Math.round(textSize * padding.ratio);
    }

    /**
     * Size of text nested the given number of script levels deep.
     */
    public float getTextSize(int depth) {
        // Depths 0 to 3 give scales 1, 0.7, 0.49 and 0.343, and the last is raised to 0.45, so a
        // text size of 40 gives 40, 28, 19.6 and 18.
        float scale = (float) Math.pow(SCRIPT_SCALE, depth);
        return fontInfo.getTextSize() * Math.max(MIN_SCALE, scale);
    }
}
