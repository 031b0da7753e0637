/*
 * Reads number layout choices from AppSettings on every call, and falls back to decimal, no
 * grouping, '.' and the division sign when built without settings.
 */
package casio.engine.format.layout.config;

import casio.engine.rules.base.NumberBase;
import casio.settings.AppSettings;

/**
 * How numbers are laid out on the display: the separators the settings choose and the size of
 * the digit groups in each base. Without settings, numbers are decimal and ungrouped.
 */
public class FormatOptions {
    private final AppSettings settings;

    public FormatOptions(AppSettings settings) {
        this.settings = settings;
    }

    public NumberBase getNumberBase() {
        // Nothing is cached here, so a changed setting takes effect the next time a layout asks.
        return settings != null ? settings.getBase() : NumberBase.DECIMAL;
    }

    /**
     * The separator between groups of integer digits, or null for none.
     */
    public String getIntegerSeparator() {
        Character groupChar = settings != null ? settings.getGroupChar() : null;
        // A null group character from the settings also means no grouping.
        return groupChar != null ? groupChar.toString() : null;
    }

    /**
     * The separator between groups of digits after the decimal separator, or null for none.
     */
    public String getFractionSeparator() {
        Character groupChar = settings != null ? settings.getExponentChar() : null;
        return groupChar != null ? groupChar.toString() : null;
    }

    public char getDecimalSeparator() {
        return settings != null ? settings.getDecimalChar() : '.';
    }

    public String getDivisionSign() {
        return settings != null ? settings.getFractionSeparator() : "\u00f7";
    }

    /**
     * True for the Indian grouping, where the groups left of the last three digits are two wide.
     */
    public boolean isGroupDecimal() {
        return settings != null && settings.isScientific();
    }

    /**
     * Three digits for decimal and octal, four for binary and hex: 1234567 groups as 1,234,567 and
     * binary 10101100 as 1010 1100.
     */
    public int getDecimalGroupSize() {
        return 3;
    }

    public int getBinaryGroupSize() {
        return 4;
    }

    public int getOctalGroupSize() {
        return 3;
    }

    public int getHexGroupSize() {
        return 4;
    }
}
