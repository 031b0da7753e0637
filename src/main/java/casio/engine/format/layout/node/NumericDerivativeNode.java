/*
 * Lays out a numeric derivative from the rows that NodeBuilder.arguments reads. build picks the
 * expression, the optional variable and the optional point by how many rows there are. The
 * constructor adds the operator and the bracketed expression, and when a point exists it adds a
 * bar and a lowered variable=point condition. The function token and the block's opening bracket
 * become empty leaves in the first row, and the closing bracket's leaf follows the node.
 */
package casio.engine.format.layout.node;

import casio.e.format.BlockFactory;
import casio.engine.format.layout.config.FormatContext;
import casio.engine.render.format.layout.FormulaBox;
import casio.expr.token.Token;
import casio.expression.ExpressionList;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The derivative at a point, written d/dx(f)|x=a. With two arguments they are f and a, and the
 * variable is x; with three, f, the variable and a.
 */
public class NumericDerivativeNode extends FormulaBox {
    private static final String DEFAULT_VARIABLE = "x";

    NumericDerivativeNode(FormatContext context, FormulaBox expression, FormulaBox variable, FormulaBox point) {
        super(context);
        // Without a variable row, the default x names both the operator and the condition.
        String name = variable != null ? variable.toString() : DEFAULT_VARIABLE;
        Node denominatorVariable = variable != null ? variable : DerivativeNode.text(context, DEFAULT_VARIABLE);
        addChild(DerivativeNode.operator(context, denominatorVariable));
        addChild(BlockFactory.createLeftParen(context, null));
        addChild(expression);
        addChild(BlockFactory.createRightParen(context, null));
        if (point != null) {
            TextNode bar = new TextNode(context);
            bar.setStyle(TextNode.Style.VERTICAL_LINE);
            // The dot only gives the bar the width of one character; the VERTICAL_LINE style draws
            // a line in place of it.
            bar.setText(".");
            addChild(bar);
            FormulaBox condition = new FormulaBox(context,
                    Arrays.asList(DerivativeNode.text(context, name + "="), point));
            addChild(new SubscriptNode(context, condition));
        }
    }

    /**
     * Reads the template at index.
     */
    public static int build(FormatContext context, ExpressionList list, ArrayList<Node> nodeList, Token token,
                            int index) {
        // A function token without a block is shown as a block of its own, and only that token is
        // taken.
        if (!NodeBuilder.opensBlock(list, index)) {
            nodeList.add(BlockFactory.createBlock(context, token));
            return index;
        }
        NodeBuilder.Block block = NodeBuilder.arguments(context, list,
                NodeBuilder.leaves(context, list, index, index + 2), index + 1);
        // take folds any rows past the third into the third, so extra arguments end up in the
        // point.
        if (block.rows.size() >= 3) {
            FormulaBox[] rows = block.take(context, 3);
            nodeList.add(new NumericDerivativeNode(context, rows[0], rows[1], rows[2]));
        } else if (block.rows.size() == 2) {
            nodeList.add(new NumericDerivativeNode(context, block.rows.get(0), null, block.rows.get(1)));
        } else {
            nodeList.add(new NumericDerivativeNode(context, block.rows.get(0), null, null));
        }
        return block.finish(context, list, nodeList);
    }
}
