/*
 * Lays out a fraction. build reads the block opened at index into two rows and sets them as
 * numerator and denominator around a horizontal line. measure sizes all three children and derives
 * the width, height and baseline. computeLayout then centres the numerator and denominator
 * horizontally and sets the bar on the baseline. Both methods call gap and thickness, so these
 * must give the same values between the two calls.
 */
package casio.engine.format.layout.node;

import casio.e.format.BlockFactory;
import casio.engine.format.layout.config.FormatContext;
import casio.engine.render.format.layout.FormulaBox;
import casio.expression.ExpressionList;

import java.util.ArrayList;

/**
 * A numerator over a denominator, centred on the fraction bar.
 */
public class FractionNode extends FormulaBox {
    private final FormulaBox numerator;
    private final TextNode bar;
    private final FormulaBox denominator;

    FractionNode(FormatContext context, FormulaBox numerator, FormulaBox denominator) {
        super(context);
        this.numerator = numerator;
        this.bar = BlockFactory.createHorizontalLine(context);
        this.denominator = denominator;
        addChild(numerator);
        addChild(bar);
        addChild(denominator);
    }

    /**
     * Reads the fraction block opened at index: its two arguments are the numerator and the
     * denominator.
     */
    public static int build(FormatContext context, ExpressionList list, ArrayList<Node> nodeList, int index) {
        // Unlike the other templates, the block opens at index itself, so the leaves run only to
        // index + 1 and no opensBlock check is made.
        NodeBuilder.Block block = NodeBuilder.arguments(context, list,
                NodeBuilder.leaves(context, list, index, index + 1), index);
        FormulaBox[] rows = block.take(context, 2);
        nodeList.add(new FractionNode(context, rows[0], rows[1]));
        return block.finish(context, list, nodeList);
    }

    private int gap() {
        return context.getPadding(FormatContext.Padding.VER_BLOCK_PADDING, getTextSize());
    }

    private int thickness() {
        // The bar is a twentieth of the text size and never less than one pixel: size 30 rounds
        // 1.5 up to 2, and size 10 gives 1.
        return Math.max(1, Math.round(getTextSize() / 20f));
    }

    @Override
    protected void measure() {
        numerator.computeSize();
        bar.computeSize();
        denominator.computeSize();
        int padding = context.getPadding(FormatContext.Padding.HOR_BLOCK_PADDING, getTextSize());
        width = Math.max(numerator.getWidth(), denominator.getWidth()) + 2 * padding;
        // The line is stretched over the whole width, padding included.
        bar.setBounds(0, 0, width, bar.getHeight());
        // The baseline is the middle of the bar: a numerator 20 tall, gap 3 and thickness 2 give
        // 20 + 3 + 1 = 24.
        baseline = numerator.getHeight() + gap() + thickness() / 2;
        // Height stacks the numerator, a gap above and below the bar, the bar and the denominator:
        // 20 + 6 + 2 + 18 = 46.
        height = numerator.getHeight() + 2 * gap() + thickness() + denominator.getHeight();
    }

    @Override
    public void computeLayout() {
        numerator.setPosition((width - numerator.getWidth()) / 2, 0);
        bar.setPosition(0, baseline - bar.getBaseline());
        denominator.setPosition((width - denominator.getWidth()) / 2,
                numerator.getHeight() + 2 * gap() + thickness());
        numerator.computeLayout();
        denominator.computeLayout();
    }
}
