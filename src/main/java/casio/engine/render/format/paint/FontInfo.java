/*
 * Keeps one text paint at the display size, a second shared text paint and three stroke paints,
 * all in the same colour, for drawing formulas and the cursor. The colour and typeface setters
 * reach every paint that uses them, and the text size also sets the cursor stroke widths. Requests
 * for a given size reconfigure and return the same shared paint instead of making a new one.
 */
package casio.engine.render.format.paint;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import casio.view.cursor.CursorRect;

/**
 * Text size, typeface and colour of a math display, with the paints that draw its text, lines and
 * cursor.
 */
public class FontInfo {
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One paint is reused for every other size. Each getTextPaint(size) or getLineHeight call
     * overwrites its size, so a caller must use it before asking again.
     */
    private final TextPaint scaledPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint smallCursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FontInfo(float textSize, int color) {
        linePaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setStyle(Paint.Style.STROKE);
        smallCursorPaint.setStyle(Paint.Style.STROKE);
        setColor(color);
        setTextSize(textSize);
    }

    public float getTextSize() {
        return textPaint.getTextSize();
    }

    public void setTextSize(float textSize) {
        textPaint.setTextSize(textSize);
        // Cursor widths follow the text size down to a floor. At 48 the wide cursor is 3 and the
        // small one is 2; at 24 the wide one is held at 2.
        cursorPaint.setStrokeWidth(Math.max(2f, textSize / 16f));
        smallCursorPaint.setStrokeWidth(Math.max(1f, textSize / 24f));
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        scaledPaint.setTypeface(typeface);
    }

    public void setColor(int color) {
        textPaint.setColor(color);
        scaledPaint.setColor(color);
        linePaint.setColor(color);
        cursorPaint.setColor(color);
        smallCursorPaint.setColor(color);
    }

    /**
     * Paint at the display's text size.
     */
    public TextPaint getTextPaint() {
        return textPaint;
    }

    /**
     * Shared paint set to the given size, for text drawn smaller or larger than the display's.
     */
    public TextPaint getTextPaint(float size) {
        scaledPaint.setTextSize(size);
        return scaledPaint;
    }

    /**
     * Stroke paint for fraction bars, radicals and brackets drawn at the given text size.
     */
    public Paint getLinePaint(float size) {
        // The stroke width is size/20 but never below 1, so size 40 gives 2 and size 12 gives 1.
        linePaint.setStrokeWidth(Math.max(1f, size / 20f));
        return linePaint;
    }

    public int getLineHeight() {
        return getLineHeight(getTextSize());
    }

    public int getLineHeight(float size) {
        Paint.FontMetricsInt metrics = getTextPaint(size).getFontMetricsInt();
        // In Android font metrics the ascent is negative, so descent minus ascent is the full line
        // height.
        return metrics.descent - metrics.ascent;
    }

    public Paint getCursorPaint(int style) {
        return style == CursorRect.STYLE_SMALL ? smallCursorPaint : cursorPaint;
    }
}
