/*
 * Declares display settings: history and answer visibility, font size, typeface and family,
 * fraction separator and compact layout.
 */
package casio.settings;

import android.graphics.Typeface;

interface DisplayOptions {
    boolean isShowHistory();

    boolean isShowAnswers();

    int getFontSize();

    Typeface getTypeface();

    boolean isLargeFont();

    void setFontSize(int size);

    void setFontFamily(String fontFamily);

    String getFractionSeparator();

    boolean isCompactMode();
}
