/*
 * Lays out an n-th root. build reads two arguments, the index and the radicand, and the sign's
 * width, top space and stroke come from SqrtNode. measure stores signLeft and radicalTop, which
 * computeLayout and drawDecoration read back, so it must run first. The index is placed so that
 * its bottom right corner meets the middle of the sign, 45 % of the way down the radical. The
 * radical moves right or down only when the index sticks out beyond it.
 */
package casio.engine.format.layout.node;

import android.graphics.Canvas;

import casio.e.format.BlockFactory;
import casio.engine.format.layout.config.FormatContext;
import casio.engine.render.format.layout.FormulaBox;
import casio.expression.ExpressionList;

import java.util.ArrayList;

/**
 * An n-th root: the index written small in the hook of the radical sign.
 */
public class ISurdNode extends FormulaBox {
    private final FormulaBox index;
    private final FormulaBox radicand;
    private int signLeft;
    private int radicalTop;

    ISurdNode(FormatContext context, FormulaBox index, FormulaBox radicand) {
        super(context);
        this.index = index;
        this.radicand = radicand;
        addChild(index);
        addChild(radicand);
    }

    /**
     * Reads the root template at index: its arguments are the index and the radicand.
     */
    public static int build(FormatContext context, ExpressionList list, ArrayList<Node> nodeList, int index) {
        if (!NodeBuilder.opensBlock(list, index)) {
            nodeList.add(BlockFactory.createBlock(context, list.get(index)));
            return index;
        }
        NodeBuilder.Block block = NodeBuilder.arguments(context, list,
                NodeBuilder.leaves(context, list, index, index + 2), index + 1);
        FormulaBox[] rows = block.take(context, 2);
        nodeList.add(new ISurdNode(context, rows[0], rows[1]));
        return block.finish(context, list, nodeList);
    }

    @Override
    public void setDepth(int depth) {
        super.setDepth(depth);
        // The index is drawn one script level smaller than the root itself.
        index.setDepth(depth + 1);
    }

    @Override
    protected void measure() {
        index.computeSize();
        radicand.computeSize();
        int sign = SqrtNode.signWidth(this);
        int radicalHeight = radicand.getHeight() + SqrtNode.top(this);
        int padding = context.getPadding(FormatContext.Padding.HOR_BLOCK_PADDING, getTextSize());
        // The sign starts far enough right for the index to end at its midpoint: index width 12
        // and sign width 10 give signLeft 7, and a narrower index gives 0.
        signLeft = Math.max(0, index.getWidth() - sign / 2);
        // The radical moves down only when the index is taller than 45 % of the radical height:
        // index height 14 and radical height 20 give 14 - 9 = 5.
        radicalTop = Math.max(0, index.getHeight() - Math.round(radicalHeight * 0.45f));
        width = signLeft + sign + radicand.getWidth() + padding;
        height = radicalTop + radicalHeight;
        baseline = radicalTop + SqrtNode.top(this) + radicand.getBaseline();
    }

    @Override
    public void computeLayout() {
        int sign = SqrtNode.signWidth(this);
        // radicalHeight is recovered from height and radicalTop, so it equals the value measure
        // used.
        int radicalHeight = height - radicalTop;
        // The index's right edge lands at signLeft + sign / 2 and its bottom lands 45 % of the
        // radical height below radicalTop, which are the offsets measure reserved.
        index.setPosition(signLeft + sign / 2 - index.getWidth(),
                radicalTop + Math.round(radicalHeight * 0.45f) - index.getHeight());
        radicand.setPosition(signLeft + sign, radicalTop + SqrtNode.top(this));
        index.computeLayout();
        radicand.computeLayout();
    }

    @Override
    protected void drawDecoration(Canvas canvas) {
        SqrtNode.drawRadical(canvas, context.getFontInfo().getLinePaint(getTextSize()), signLeft, radicalTop,
                SqrtNode.signWidth(this), height - radicalTop, width);
    }
}
