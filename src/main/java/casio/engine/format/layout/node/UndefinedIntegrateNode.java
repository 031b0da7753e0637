/*
 * Lays out an indefinite integral. build reads the integrand and the variable as argument rows,
 * and the node holds them as a plain row followed by d and the variable. measure reserves a prefix
 * on the left for the integral sign, which drawDecoration draws at a size taken from
 * IterationNode. Unlike the other builders here, build returns the index after the last token it
 * takes.
 */
package casio.engine.format.layout.node;

import android.graphics.Canvas;

import casio.e.format.BlockFactory;
import casio.engine.format.layout.config.FormatContext;
import casio.engine.render.format.layout.FormulaBox;
import casio.expr.token.Token;
import casio.expression.ExpressionList;

import java.util.ArrayList;

/**
 * An indefinite integral: the integral sign, the integrand, then d and the variable.
 */
public class UndefinedIntegrateNode extends FormulaBox {
    private static final String SYMBOL = "\u222B";

    /**
     * Width of the sign plus block padding, set by measure and used to shift the row.
     */
    private int prefix;

    UndefinedIntegrateNode(FormatContext context, FormulaBox integrand, FormulaBox variable) {
        super(context);
        addChild(integrand);
        // With no variable row, neither d nor a variable is shown.
        if (variable != null) {
            TextNode d = new TextNode(context);
            d.setText("d");
            addChild(d);
            addChild(variable);
        }
    }

    /**
     * Reads the template at index: its arguments are the integrand and the variable.
     *
     * @return the index of the first token after the template
     */
    public static int build(FormatContext context, ExpressionList list, ArrayList<Node> nodeList, Token token,
                            int index) {
        if (!NodeBuilder.opensBlock(list, index)) {
            nodeList.add(BlockFactory.createBlock(context, token));
            // Only the function token is taken, so the next read starts after it.
            return index + 1;
        }
        NodeBuilder.Block block = NodeBuilder.arguments(context, list,
                NodeBuilder.leaves(context, list, index, index + 2), index + 1);
        // take folds any rows past the second into the variable.
        if (block.rows.size() >= 2) {
            FormulaBox[] rows = block.take(context, 2);
            nodeList.add(new UndefinedIntegrateNode(context, rows[0], rows[1]));
        } else {
            nodeList.add(new UndefinedIntegrateNode(context, block.rows.get(0), null));
        }
        return block.finish(context, list, nodeList) + 1;
    }

    @Override
    protected void measure() {
        super.measure();
        float size = IterationNode.symbolSize(this);
        int symbolHeight = context.getFontInfo().getLineHeight(size);
        prefix = (int) Math.ceil(context.getFontInfo().getTextPaint(size).measureText(SYMBOL))
                + context.getPadding(FormatContext.Padding.HOR_BLOCK_PADDING, getTextSize());
        int above = Math.max(baseline, symbolHeight / 2);
        // The sign is centred on the baseline; for an odd symbol height such as 41 it needs 20
        // pixels above and 21 below.
        int below = Math.max(height - baseline, symbolHeight - symbolHeight / 2);
        baseline = above;
        height = above + below;
        width += prefix;
    }

    @Override
    public void computeLayout() {
        // Passes prefix to layoutRow, matching the width that measure added for the sign.
        layoutRow(prefix);
    }

    @Override
    protected void drawDecoration(Canvas canvas) {
        int symbolHeight = context.getFontInfo().getLineHeight(IterationNode.symbolSize(this));
        // The sign's top is half its height above the baseline, the same centring that measure
        // allows for.
        IterationNode.drawSymbol(this, canvas, SYMBOL, 0, baseline - symbolHeight / 2f);
    }
}
