/*
 * Static float ratios that KeypadLayouts uses as per-row weights.
 */
package casio.calculator.keyboard.settings;

/**
 * Size / ratio values used by KeypadLayouts.
 */
public class KeyWeights {

    public static float ratioMedium  = 1.25f;
    public static float ratioLarge   = 1.5f;
    /**
     * Computed once at class initialisation as 1.25 × 0.8 = 1.0.
     */
    public static float ratioCompact = ratioMedium * 0.8f;

    public static float maxWidth = 200f;

    public static float ratioSmall = 0.73f;
}
