/*
 * Seven display modes that EvaluateConfig stores for output and complex-number formatting.
 */
package casio.evaluate.config;

public enum DisplayMode {
    NORMAL,
    POLAR_COORDINATES,
    COMPLEX,
    DMS,
    POLAR_TO_RECT,
    RECT_TO_POLAR,
    DIV_MOD
}
