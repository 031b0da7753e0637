/*
 * Static checks, with no instances, that split doubles into plottable values and NaN or either
 * infinity.
 */
package casio.graph.items;

/**
 * Tells values that can be plotted from NaN and infinities.
 */
public class ValueChecks {
    private ValueChecks() {
    }

    public static boolean isUndefined(double value) {
        return Double.isNaN(value) || Double.isInfinite(value);
    }

    public static boolean isDefined(double value) {
        return !isUndefined(value);
    }
}
