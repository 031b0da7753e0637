/*
 * Lays out a sum, product or integral as a column. The upper limit sits above a symbol drawn at
 * 1.4 times the text size and the lower limit below it, with the body to the right, centred on the
 * symbol's middle. build chooses the argument order from the block's row count and shows the
 * defined integral token as the integral sign. measure stores columnWidth, symbolTop and shift,
 * which computeLayout and drawDecoration read back, so measure must run first. drawSymbol and
 * symbolSize are static and take the node whose text size they scale.
 */
package casio.engine.format.layout.node;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import casio.e.format.BlockFactory;
import casio.engine.format.layout.config.FormatContext;
import casio.engine.render.format.layout.FormulaBox;
import casio.expr.token.Token;
import casio.expr.token2.TokenType;
import casio.expression.ExpressionList;

import java.util.ArrayList;

/**
 * A sum, product or definite integral: the large symbol with its lower and upper limits, then
 * the expression it runs over. With three arguments they are the expression, the lower limit and
 * the upper limit, as the formatter reads them; with two, the lower limit and the expression.
 */
public class IterationNode extends FormulaBox {
    private static final float SYMBOL_SCALE = 1.4f;

    private final String symbol;
    private final FormulaBox lower;
    private final FormulaBox upper;
    private final FormulaBox body;
    private int columnWidth;
    private int symbolTop;
    private int shift;

    IterationNode(FormatContext context, String symbol, FormulaBox lower, FormulaBox upper, FormulaBox body) {
        super(context);
        this.symbol = symbol;
        this.lower = lower;
        this.upper = upper;
        this.body = body;
        if (lower != null) {
            addChild(lower);
        }
        if (upper != null) {
            addChild(upper);
        }
        addChild(body);
    }

    /**
     * Reads the template at index.
     *
     * @return the index of the first token after the template
     */
    public static int build(FormatContext context, ExpressionList list, ArrayList<Node> nodeList, Token token,
                            int index) {
        // When no block follows, the token is shown alone. Both this path and the final return
        // give one past the last index used, which differs from the other templates' build
        // methods.
        if (!NodeBuilder.opensBlock(list, index)) {
            nodeList.add(BlockFactory.createBlock(context, token));
            return index + 1;
        }
        NodeBuilder.Block block = NodeBuilder.arguments(context, list,
                NodeBuilder.leaves(context, list, index, index + 2), index + 1);
        String symbol = token.getType() == TokenType.FUN_DEFINED_INTEGRATE ? "\u222B" : token.getSymbol();
        IterationNode node;
        // With three or more rows, take is asked for three: the first is the body and the next two
        // are the lower and upper limits. Two rows are the lower limit and the body; one row is
        // the body with no limits.
        if (block.rows.size() >= 3) {
            FormulaBox[] rows = block.take(context, 3);
            node = new IterationNode(context, symbol, rows[1], rows[2], rows[0]);
        } else if (block.rows.size() == 2) {
            node = new IterationNode(context, symbol, block.rows.get(0), null, block.rows.get(1));
        } else {
            node = new IterationNode(context, symbol, null, null, block.rows.get(0));
        }
        nodeList.add(node);
        return block.finish(context, list, nodeList) + 1;
    }

    static float symbolSize(Node node) {
        return node.getTextSize() * SYMBOL_SCALE;
    }

    /**
     * Draws text in the large size with its top at the given y.
     */
    static void drawSymbol(Node node, Canvas canvas, String text, float left, float top) {
        TextPaint paint = node.getContext().getFontInfo().getTextPaint(symbolSize(node));
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // drawText places text by its baseline, and the ascent is negative, so subtracting it puts
        // the baseline below the requested top: top 10 with ascent -28 draws at 38.
        canvas.drawText(text, left, top - metrics.ascent, paint);
    }

    @Override
    public void setDepth(int depth) {
        super.setDepth(depth);
        if (lower != null) {
            // Limits go one script level deeper, so they use a smaller text size.
            lower.setDepth(depth + 1);
        }
        if (upper != null) {
            upper.setDepth(depth + 1);
        }
    }

    private int symbolWidth() {
        return (int) Math.ceil(getContext().getFontInfo().getTextPaint(symbolSize(this)).measureText(symbol));
    }

    private int symbolHeight() {
        return getContext().getFontInfo().getLineHeight(symbolSize(this));
    }

    @Override
    protected void measure() {
        if (lower != null) {
            lower.computeSize();
        }
        if (upper != null) {
            upper.computeSize();
        }
        body.computeSize();
        int symbolHeight = symbolHeight();
        // The column is as wide as the widest of the symbol and the limits, so each of them can be
        // centred in it later.
        columnWidth = symbolWidth();
        if (lower != null) {
            columnWidth = Math.max(columnWidth, lower.getWidth());
        }
        if (upper != null) {
            columnWidth = Math.max(columnWidth, upper.getWidth());
        }
        symbolTop = upper != null ? upper.getHeight() : 0;
        // axis is the symbol's vertical middle, and the body's baseline is aligned to it.
        int axis = symbolTop + symbolHeight / 2;
        int columnBottom = symbolTop + symbolHeight + (lower != null ? lower.getHeight() : 0);
        int bodyTop = axis - body.getBaseline();
        // If the body's baseline lies deeper inside the body than the axis lies in the column,
        // bodyTop is negative and everything moves down by shift: axis 20 and body baseline 26
        // give bodyTop -6 and shift 6.
        shift = Math.max(0, -bodyTop);
        int padding = context.getPadding(FormatContext.Padding.HOR_BLOCK_PADDING, getTextSize());
        width = columnWidth + padding + body.getWidth();
        // Height covers whichever reaches lower, the column or the body, plus the shift.
        height = Math.max(columnBottom, bodyTop + body.getHeight()) + shift;
        baseline = axis + shift;
    }

    @Override
    public void computeLayout() {
        int symbolHeight = symbolHeight();
        if (upper != null) {
            upper.setPosition((columnWidth - upper.getWidth()) / 2, shift);
            upper.computeLayout();
        }
        if (lower != null) {
            lower.setPosition((columnWidth - lower.getWidth()) / 2, shift + symbolTop + symbolHeight);
            lower.computeLayout();
        }
        int padding = context.getPadding(FormatContext.Padding.HOR_BLOCK_PADDING, getTextSize());
        // baseline already includes shift, so the body's baseline lands on the shifted axis.
        body.setPosition(columnWidth + padding, baseline - body.getBaseline());
        body.computeLayout();
    }

    @Override
    protected void drawDecoration(Canvas canvas) {
        // The symbol is centred in the column, below the upper limit and the shift.
        drawSymbol(this, canvas, symbol, (columnWidth - symbolWidth()) / 2f, shift + symbolTop);
    }
}
