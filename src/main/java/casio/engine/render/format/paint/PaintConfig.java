/*
 * Plain holder of number-format settings, filled through its setters. numberStyle starts as
 * NORMAL; the rest keep Java defaults until set: a null separator and angle unit, and zero
 * precision and digit limit.
 */
package casio.engine.render.format.paint;

import casio.engine.rules.format.DecimalFormat2;
import casio.evaluate.config.AngleUnit;

/**
 * Number settings that a math display copies from the settings before it lays out an expression.
 */
public class PaintConfig {
    private Character separator;
    private DecimalFormat2 numberStyle = DecimalFormat2.NORMAL;
    private int precision;
    private int digitLimit;
    private AngleUnit angleUnit;

    /**
     * @param separator digit group separator, or null for no grouping
     */
    public void setSeparator(Character separator) {
        this.separator = separator;
    }

    public void setNumberStyle(DecimalFormat2 numberStyle) {
        this.numberStyle = numberStyle;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public void setDigitLimit(int digitLimit) {
        this.digitLimit = digitLimit;
    }

    public void setAngleUnit(AngleUnit angleUnit) {
        this.angleUnit = angleUnit;
    }
}
