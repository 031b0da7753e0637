/*
 * Lays out a square root from the function token and the block after it. build reads the block as
 * one row, and the node shifts that row right by the sign width and down by top. drawDecoration
 * draws the sign and the overline in the space left free. signWidth, top and drawRadical are
 * shared helpers, and RepeatDecimalNode uses top for its own overline gap.
 */
package casio.engine.format.layout.node;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import casio.e.format.BlockFactory;
import casio.engine.format.layout.config.FormatContext;
import casio.engine.render.format.layout.FormulaBox;
import casio.expression.ExpressionList;

import java.util.ArrayList;

/**
 * A square root: the radical sign with a line over the radicand.
 */
public class SqrtNode extends FormulaBox {
    private final FormulaBox radicand;

    SqrtNode(FormatContext context, FormulaBox radicand) {
        super(context);
        this.radicand = radicand;
        addChild(radicand);
    }

    /**
     * Reads the square root function at index and the block after it, whose content is the
     * radicand.
     */
    public static int build(FormatContext context, ExpressionList list, ArrayList<Node> nodeList, int index) {
        // Without a following block, the function token is shown as a block of its own and is the
        // only token taken.
        if (!NodeBuilder.opensBlock(list, index)) {
            nodeList.add(BlockFactory.createBlock(context, list.get(index)));
            return index;
        }
        // The function token and the opening bracket become empty leaves ahead of the radicand.
        NodeBuilder.Block block = NodeBuilder.single(context, list,
                NodeBuilder.leaves(context, list, index, index + 2), index + 1);
        nodeList.add(new SqrtNode(context, block.rows.get(0)));
        return block.finish(context, list, nodeList);
    }

    static int signWidth(Node node) {
        // The sign takes half the line height: for a line height of 40 it is 20 pixels wide.
        return Math.round(node.getLineHeight() * 0.5f);
    }

    /**
     * Space above the radicand, for the line of the sign.
     */
    static int top(Node node) {
        // Example: at text size 30 the extra is max(1, round(1.5)) = 2 pixels, added to the
        // vertical block padding.
        return node.getContext().getPadding(FormatContext.Padding.VER_BLOCK_PADDING, node.getTextSize())
                + Math.max(1, Math.round(node.getTextSize() / 20f));
    }

    /**
     * Draws a radical sign whose hook starts at left and whose line runs over the radicand to
     * right, from top down to top + height.
     */
    static void drawRadical(Canvas canvas, Paint paint, float left, float top, float sign, float height,
                            float right) {
        // The line is drawn half a stroke down so the stroke stays below top.
        float line = top + paint.getStrokeWidth() / 2f;
        Path path = new Path();
        // The sign starts at 60% of the height, rises to 50% a quarter of the way across, drops to
        // one stroke above the bottom at 55%, then climbs to the overline at the sign's full
        // width.
        path.moveTo(left, top + height * 0.6f);
        path.lineTo(left + sign * 0.25f, top + height * 0.5f);
        path.lineTo(left + sign * 0.55f, top + height - paint.getStrokeWidth());
        path.lineTo(left + sign, line);
        path.lineTo(right, line);
        canvas.drawPath(path, paint);
    }

    @Override
    protected void measure() {
        radicand.computeSize();
        int padding = context.getPadding(FormatContext.Padding.HOR_BLOCK_PADDING, getTextSize());
        // Padding is added on the right only; on the left the radicand starts right where the sign
        // ends.
        width = signWidth(this) + radicand.getWidth() + padding;
        height = radicand.getHeight() + top(this);
        baseline = radicand.getBaseline() + top(this);
    }

    @Override
    public void computeLayout() {
        radicand.setPosition(signWidth(this), top(this));
        radicand.computeLayout();
    }

    @Override
    protected void drawDecoration(Canvas canvas) {
        Paint paint = context.getFontInfo().getLinePaint(getTextSize());
        drawRadical(canvas, paint, 0, 0, signWidth(this), height, width);
    }
}
