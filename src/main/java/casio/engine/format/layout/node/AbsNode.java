/*
 * Builds and lays out an absolute value. build turns the token at index and the block after it
 * into an AbsNode, or into a plain block when no block follows. measure sizes the argument and
 * adds one bar width on each side, computeLayout moves the argument right past the left bar, and
 * drawDecoration strokes both bars at full height. measure must run before computeLayout and
 * drawing, since both read the width and height it sets.
 */
package casio.engine.format.layout.node;

import android.graphics.Canvas;
import android.graphics.Paint;

import casio.e.format.BlockFactory;
import casio.engine.format.layout.config.FormatContext;
import casio.engine.render.format.layout.FormulaBox;
import casio.expression.ExpressionList;

import java.util.ArrayList;

/**
 * An absolute value: its argument between two bars as tall as the argument.
 */
public class AbsNode extends FormulaBox {
    private final FormulaBox argument;

    AbsNode(FormatContext context, FormulaBox argument) {
        super(context);
        this.argument = argument;
        addChild(argument);
    }

    /**
     * Reads the absolute value function at index and the block after it.
     */
    public static int build(FormatContext context, ExpressionList list, ArrayList<Node> nodeList, int index) {
        // Without an opening block after the token, the function is shown as an ordinary block and
        // its own index is returned.
        if (!NodeBuilder.opensBlock(list, index)) {
            nodeList.add(BlockFactory.createBlock(context, list.get(index)));
            return index;
        }
        NodeBuilder.Block block = NodeBuilder.single(context, list,
                NodeBuilder.leaves(context, list, index, index + 2), index + 1);
        nodeList.add(new AbsNode(context, block.rows.get(0)));
        return block.finish(context, list, nodeList);
    }

    private int barWidth() {
        // Each bar takes a quarter of the line height, so a line height of 40 gives 10 pixels and
        // makes the node 20 wider than its argument.
        return Math.round(getLineHeight() * 0.25f);
    }

    @Override
    protected void measure() {
        argument.computeSize();
        width = 2 * barWidth() + argument.getWidth();
        height = argument.getHeight();
        // Height and baseline are the argument's, so the bars neither raise nor lower the row.
        baseline = argument.getBaseline();
    }

    @Override
    public void computeLayout() {
        argument.setPosition(barWidth(), 0);
        argument.computeLayout();
    }

    @Override
    protected void drawDecoration(Canvas canvas) {
        Paint paint = context.getFontInfo().getLinePaint(getTextSize());
        // The bars run down the middle of their reserved strips: with width 60 and bar width 10
        // they sit at x 5 and x 55.
        float left = barWidth() / 2f;
        float right = width - barWidth() / 2f;
        canvas.drawLine(left, 0, left, height, paint);
        canvas.drawLine(right, 0, right, height, paint);
    }
}
