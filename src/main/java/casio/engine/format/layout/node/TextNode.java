/*
 * Draws one token as a leaf. measure takes its size from the font metrics and padding, placing the
 * text inside any width already set; draw either writes the text or draws the shape its style asks
 * for in the same box. Rows may call stretch to make brackets and bars as tall as their content.
 * Once a node is taller than one line, draw switches from the font glyph to a drawn bracket. shape
 * maps plain round brackets onto the bracket styles, and every style test goes through it.
 */
package casio.engine.format.layout.node;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;

import casio.engine.format.layout.config.FormatContext;
import casio.expr.token.Token;
import casio.expr.token2.TokenType;

/**
 * A leaf of the layout: the text of one token, or a symbol drawn in the space that its text
 * takes.
 */
public class TextNode extends Node {

    public enum Style {
        NORMAL,
        /**
         * A placeholder box, the size of the text.
         */
        EMPTY_BLOCK,
        /**
         * A line across the width its parent gives it, such as a fraction bar.
         */
        HORIZONTAL_LINE,
        /**
         * A bar as tall as its row, such as one side of an absolute value.
         */
        VERTICAL_LINE,
        LEFT_PARENTHESES,
        RIGHT_PARENTHESES,
        LEFT_SQR_BRACKET,
        RIGHT_SQR_BRACKET,
        DOT,
        RIGHT_ARROW
    }

    /**
     * May be null for nodes not tied to a token, such as a drawn bar; then only an explicitly set
     * style gives a shape.
     */
    private final Token token;
    private String text;
    private Style style = Style.NORMAL;
    private Spacing spacing;
    /**
     * Offset of the text from the node's left edge, set by measure and used by draw.
     */
    private int textLeft;
    private int textWidth;
    /**
     * Height of one line of text at the current size; draw compares height with it to tell whether
     * stretch grew the node.
     */
    private int lineHeight;

    public TextNode(FormatContext context) {
        this(context, null);
    }

    public TextNode(FormatContext context, Token token) {
        super(context);
        this.token = token;
        // A null token or a token without a symbol gives empty text.
        this.text = token != null && token.getSymbol() != null ? token.getSymbol() : "";
    }

    public Token getToken() {
        return token;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public void setSpacing(Spacing spacing) {
        this.spacing = spacing;
    }

    /**
     * Brackets and bars grow to the height of the row that holds them.
     */
    public boolean isStretchy() {
        switch (shape()) {
            case VERTICAL_LINE:
            case LEFT_PARENTHESES:
            case RIGHT_PARENTHESES:
            case LEFT_SQR_BRACKET:
            case RIGHT_SQR_BRACKET:
                return true;
            default:
                return false;
        }
    }

    /**
     * Whether this stretching symbol opens a group that a later one closes.
     */
    public boolean isOpeningSymbol() {
        Style shape = shape();
        return shape == Style.LEFT_PARENTHESES || shape == Style.LEFT_SQR_BRACKET
                || shape == Style.VERTICAL_LINE && token != null && token.getType() == TokenType.B_ABS_OPEN;
    }

    public boolean isClosingSymbol() {
        Style shape = shape();
        return shape == Style.RIGHT_PARENTHESES || shape == Style.RIGHT_SQR_BRACKET
                || shape == Style.VERTICAL_LINE && token != null && token.getType() == TokenType.B_ABS_CLOSE;
    }

    /**
     * Makes the node reach the given distances above and below the baseline of its row.
     */
    public void stretch(int above, int below) {
        // The node never shrinks: the parts above and below the baseline each keep their larger
        // value. Example: height 40, baseline 20, stretch(30, 25) gives baseline 30 and height 55.
        int under = height - baseline;
        baseline = Math.max(baseline, above);
        height = baseline + Math.max(under, below);
    }

    /**
     * Round brackets typed as plain text are drawn like the bracket styles.
     */
    private Style shape() {
        if (style == Style.NORMAL && token != null) {
            // Only NORMAL style is mapped, and only while the text is the bracket itself; an
            // emptied delimiter leaf keeps NORMAL and draws nothing.
            if (token.getType() == TokenType.B_PARENTHESES_OPEN && "(".equals(text)) {
                return Style.LEFT_PARENTHESES;
            }
            if (token.getType() == TokenType.B_PARENTHESES_CLOSE && ")".equals(text)) {
                return Style.RIGHT_PARENTHESES;
            }
        }
        return style;
    }

    @Override
    protected void measure() {
        float size = getTextSize();
        TextPaint paint = context.getFontInfo().getTextPaint(size);
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // Descent minus ascent gives the full line height, because ascent is negative.
        lineHeight = metrics.descent - metrics.ascent;
        textWidth = (int) Math.ceil(paint.measureText(text));
        int left = spacing != null ? spacing.getLeft(size) : 0;
        int right = spacing != null ? spacing.getRight(size) : 0;
        int padding = getSidePadding(size);
        // Any width the node already holds is kept as extra room and split evenly around the text.
        // Example: extra 10, left 2 and padding 3 put the text 10 pixels in.
        int extra = width;
        textLeft = extra / 2 + left + padding;
        width = Math.max(0, extra + left + textWidth + right + 2 * padding);
        height = lineHeight;
        // This baseline is the middle of the line, the axis on which bars, dots and arrows are
        // drawn.
        baseline = lineHeight / 2;
    }

    /**
     * Space kept free on each side of the text.
     */
    protected int getSidePadding(float textSize) {
        return 0;
    }

    @Override
    public void draw(Canvas canvas) {
        float size = getTextSize();
        Paint line = context.getFontInfo().getLinePaint(size);
        float left = x + textLeft;
        float right = left + textWidth;
        float top = y;
        float bottom = y + height;
        float axis = y + baseline;
        // Only a node grown by stretch is taller than its line, and only then are brackets drawn
        // as paths instead of glyphs.
        boolean stretched = height > lineHeight;
        switch (shape()) {
            case HORIZONTAL_LINE:
                // The line spans the full width, padding included, not just the text.
                canvas.drawLine(x, axis, x + width, axis, line);
                break;
            case VERTICAL_LINE: {
                float center = x + width / 2f;
                // The bar stops a tenth of a line height short of each end.
                float inset = lineHeight * 0.1f;
                canvas.drawLine(center, top + inset, center, bottom - inset, line);
                break;
            }
            case LEFT_PARENTHESES:
            case RIGHT_PARENTHESES:
                if (stretched) {
                    drawParenthesis(canvas, left, right, top, bottom, shape() == Style.LEFT_PARENTHESES, line);
                } else {
                    drawText(canvas, size, left);
                }
                break;
            case LEFT_SQR_BRACKET:
            case RIGHT_SQR_BRACKET:
                if (stretched) {
                    drawSquareBracket(canvas, left, right, top, bottom, shape() == Style.LEFT_SQR_BRACKET, line);
                } else {
                    drawText(canvas, size, left);
                }
                break;
            case DOT:
                Paint fill = context.getFontInfo().getTextPaint(size);
                // The radius is a sixteenth of the text size with a floor of 1.5: size 32 gives 2.
                canvas.drawCircle(x + width / 2f, axis, Math.max(1.5f, size / 16f), fill);
                break;
            case RIGHT_ARROW: {
                // Example: a text width of 20 gives a head 6 long, with arms reaching 3.6 above
                // and below the shaft.
                float head = Math.max(2f, textWidth * 0.3f);
                canvas.drawLine(left, axis, right, axis, line);
                canvas.drawLine(right, axis, right - head, axis - head * 0.6f, line);
                canvas.drawLine(right, axis, right - head, axis + head * 0.6f, line);
                break;
            }
            case EMPTY_BLOCK: {
                // The box is inset by 18% of a line height at top and bottom and by one pixel on
                // each side.
                float inset = lineHeight * 0.18f;
                float boxTop = axis - lineHeight / 2f + inset;
                float boxBottom = axis + lineHeight / 2f - inset;
                canvas.drawRect(left + 1, boxTop, right - 1, boxBottom, line);
                break;
            }
            default:
                drawText(canvas, size, left);
        }
    }

    private void drawText(Canvas canvas, float size, float left) {
        if (text.isEmpty()) {
            return;
        }
        TextPaint paint = context.getFontInfo().getTextPaint(size);
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // The line is centred on baseline; subtracting the negative ascent moves from the line's
        // top down to where the glyphs' baseline goes.
        float textTop = y + baseline - lineHeight / 2f;
        canvas.drawText(text, left, textTop - metrics.ascent, paint);
    }

    private static void drawParenthesis(Canvas canvas, float left, float right, float top, float bottom,
                                        boolean opening, Paint paint) {
        // The ends sit a fifth of the width in from the inner side, and the curve bows out to the
        // outer side at mid-height.
        float inner = opening ? right - (right - left) * 0.2f : left + (right - left) * 0.2f;
        float outer = opening ? left : right;
        Path path = new Path();
        path.moveTo(inner, top);
        path.quadTo(outer, (top + bottom) / 2f, inner, bottom);
        canvas.drawPath(path, paint);
    }

    private static void drawSquareBracket(Canvas canvas, float left, float right, float top, float bottom,
                                          boolean opening, Paint paint) {
        // The stem stands 30% in from the outer side, and the arms end 20% short of the inner
        // side.
        float stem = opening ? left + (right - left) * 0.3f : right - (right - left) * 0.3f;
        float end = opening ? right - (right - left) * 0.2f : left + (right - left) * 0.2f;
        Path path = new Path();
        path.moveTo(end, top);
        path.lineTo(stem, top);
        path.lineTo(stem, bottom);
        path.lineTo(end, bottom);
        canvas.drawPath(path, paint);
    }

    @Override
    public String toString() {
        return text;
    }
}
