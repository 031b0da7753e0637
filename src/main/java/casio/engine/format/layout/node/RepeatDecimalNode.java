/*
 * Builds an overlined run of repeating digits from the block opened at a token. build reads the
 * block as one row, led by the empty leaf of the opening token. The node then lowers that row by
 * the same top gap a square root uses and draws the line in that gap.
 */
package casio.engine.format.layout.node;

import android.graphics.Canvas;
import android.graphics.Paint;

import casio.engine.format.layout.config.FormatContext;
import casio.engine.render.format.layout.FormulaBox;
import casio.expression.ExpressionList;

import java.util.ArrayList;

/**
 * The repeating digits of a decimal, with a line over them.
 */
public class RepeatDecimalNode extends FormulaBox {
    private final FormulaBox digits;

    RepeatDecimalNode(FormatContext context, FormulaBox digits) {
        super(context);
        this.digits = digits;
        addChild(digits);
    }

    /**
     * Reads the repeating block opened at index.
     */
    public static int build(FormatContext context, ExpressionList list, ArrayList<Node> nodeList, int index) {
        NodeBuilder.Block block = NodeBuilder.single(context, list,
                NodeBuilder.leaves(context, list, index, index + 1), index);
        nodeList.add(new RepeatDecimalNode(context, block.rows.get(0)));
        return block.finish(context, list, nodeList);
    }

    private int top() {
        return SqrtNode.top(this);
    }

    @Override
    protected void measure() {
        digits.computeSize();
        width = digits.getWidth();
        // The gap sits above the digits, so both the height and the baseline move down by it.
        height = digits.getHeight() + top();
        baseline = digits.getBaseline() + top();
    }

    @Override
    public void computeLayout() {
        digits.setPosition(0, top());
        digits.computeLayout();
    }

    @Override
    protected void drawDecoration(Canvas canvas) {
        Paint paint = context.getFontInfo().getLinePaint(getTextSize());
        // Offsetting the line by half the stroke keeps the whole stroke inside the node's top
        // edge.
        float line = paint.getStrokeWidth() / 2f;
        canvas.drawLine(0, line, width, line, paint);
    }
}
