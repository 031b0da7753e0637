/*
 * Declares numeric limits and behaviour: exponent range, tolerance, epsilon, rounding, strict
 * mode, expansion, signedness, unit display, and a GraphTheme returned by getValueFormat.
 */
package casio.settings;

import casio.graph.theme.GraphTheme;

public interface NumericOptions {
    double getMinExponent();

    double getMaxExponent();

    double getTolerance();

    double getEpsilon();

    boolean isRoundingEnabled();

    boolean isStrictMode();

    boolean isAutoExpand();

    boolean isSigned();

    GraphTheme getValueFormat();

    boolean isShowUnits();

    boolean isCompactUnits();
}
