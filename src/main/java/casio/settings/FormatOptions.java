/*
 * Declares number formatting settings: display mode, digit counts, precision, separators, decimal
 * and exponent characters, and fixed or scientific notation. Group and exponent characters are
 * boxed, and DefaultSettings returns null for both.
 */
package casio.settings;

import casio.engine.rules.format.DecimalFormat2;

public interface FormatOptions {

    DecimalFormat2 getDisplayMode();

    void setDisplayMode(DecimalFormat2 displayMode);

    void setDisplayModeAt(DecimalFormat2 displayMode, int index);

    void setPrefix(String prefix);

    int getDigits();

    void setSeparator(String separator);

    int getPrecision();

    void setGroupSeparator(String groupSeparator);

    int getExponentDigits();

    int getMaxDigits();

    boolean isFixed();

    Character getGroupChar();

    char getDecimalChar();

    Character getExponentChar();

    boolean isScientific();
}
