/*
 * Builds a mixed fraction as a row of the whole part followed by a FractionNode of the numerator
 * and denominator. build reads three arguments from the block after index, and sizing the row is
 * inherited from FormulaBox.
 */
package casio.engine.format.layout.node;

import casio.e.format.BlockFactory;
import casio.engine.format.layout.config.FormatContext;
import casio.engine.render.format.layout.FormulaBox;
import casio.expression.ExpressionList;

import java.util.ArrayList;

/**
 * A whole number followed by a fraction.
 */
public class MixedFractionNode extends FormulaBox {

    MixedFractionNode(FormatContext context, FormulaBox whole, FormulaBox numerator, FormulaBox denominator) {
        super(context);
        addChild(whole);
        addChild(new FractionNode(context, numerator, denominator));
    }

    /**
     * Reads the mixed fraction template at index: its arguments are the whole part, the
     * numerator and the denominator.
     */
    public static int build(FormatContext context, ExpressionList list, ArrayList<Node> nodeList, int index) {
        // With no block after the token, it is shown alone and its index is returned.
        if (!NodeBuilder.opensBlock(list, index)) {
            nodeList.add(BlockFactory.createBlock(context, list.get(index)));
            return index;
        }
        NodeBuilder.Block block = NodeBuilder.arguments(context, list,
                NodeBuilder.leaves(context, list, index, index + 2), index + 1);
        // take is asked for three rows, in the order whole part, numerator, denominator.
        FormulaBox[] rows = block.take(context, 3);
        nodeList.add(new MixedFractionNode(context, rows[0], rows[1], rows[2]));
        return block.finish(context, list, nodeList);
    }
}
