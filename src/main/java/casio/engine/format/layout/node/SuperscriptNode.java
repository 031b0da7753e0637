/*
 * Raises an exponent row above the line. build reads the superscript block as one row and empties
 * the power operator before it. Unlike Block.finish, it puts the closing leaf inside the exponent
 * rather than after the node. The node sets its baseline under the exponent, so the exponent sits
 * above the middle of the line.
 */
package casio.engine.format.layout.node;

import casio.engine.format.layout.config.FormatContext;
import casio.engine.render.format.layout.FormulaBox;
import casio.expr.token2.TokenType;
import casio.expression.ExpressionList;

import java.util.ArrayList;

/**
 * An exponent, written small and raised after the box before it.
 */
public class SuperscriptNode extends FormulaBox {
    private final FormulaBox exponent;

    SuperscriptNode(FormatContext context, FormulaBox exponent) {
        super(context);
        this.exponent = exponent;
        addChild(exponent);
    }

    /**
     * Reads the superscript block opened at index. The power operator before it is shown by the
     * raised exponent, so its own symbol is dropped. The closing token stays at the end of the
     * exponent, where the cursor after it is drawn.
     */
    public static int build(FormatContext context, ExpressionList list, ArrayList<Node> nodeList, int index) {
        // Only a TextNode whose token is a power operator is emptied; any other previous node is
        // left unchanged.
        if (!nodeList.isEmpty() && nodeList.get(nodeList.size() - 1) instanceof TextNode) {
            TextNode previous = (TextNode) nodeList.get(nodeList.size() - 1);
            if (previous.getToken() != null && previous.getToken().getType() == TokenType.OPERATOR_POWER) {
                previous.setText("");
            }
        }
        NodeBuilder.Block block = NodeBuilder.single(context, list,
                NodeBuilder.leaves(context, list, index, index + 1), index);
        FormulaBox exponent = block.rows.get(0);
        nodeList.add(new SuperscriptNode(context, exponent));
        // An unclosed block ends the read at the last token of the list.
        if (block.close < list.size()) {
            exponent.addChild(NodeBuilder.hidden(context, list.get(block.close)));
            return block.close;
        }
        return list.size() - 1;
    }

    @Override
    public void setDepth(int depth) {
        super.setDepth(depth);
        exponent.setDepth(depth + 1);
    }

    @Override
    protected void measure() {
        exponent.computeSize();
        int lineHeight = getLineHeight();
        width = exponent.getWidth();
        // Example: for an exponent 30 tall and a line height of 40, the baseline is 34 and the
        // height 54, so the exponent's bottom is 4 pixels above the middle of the line.
        baseline = exponent.getHeight() + Math.round(lineHeight * 0.1f);
        height = baseline + lineHeight / 2;
    }

    @Override
    public void computeLayout() {
        exponent.setPosition(0, 0);
        exponent.computeLayout();
    }
}
