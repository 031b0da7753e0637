/*
 * Builds a logarithm as a row of its name, the base wrapped in a subscript node and, when present,
 * the argument. build reads the block after the token and uses the row count to decide whether
 * there is an argument. Sizing and placing the row are inherited from FormulaBox.
 */
package casio.engine.format.layout.node;

import casio.e.format.BlockFactory;
import casio.engine.format.layout.config.FormatContext;
import casio.engine.render.format.layout.FormulaBox;
import casio.expr.token.Token;
import casio.expression.ExpressionList;

import java.util.ArrayList;

/**
 * A logarithm to a base: its name with the base written below, then the argument when the
 * template holds it.
 */
public class LogNode extends FormulaBox {

    LogNode(FormatContext context, Token token, FormulaBox base, FormulaBox argument) {
        super(context);
        TextNode name = new TextNode(context);
        name.setText(token.getSymbol());
        addChild(name);
        addChild(new SubscriptNode(context, base));
        if (argument != null) {
            addChild(argument);
        }
    }

    /**
     * Reads the logarithm at index and the block after it: the base alone, or the base and the
     * argument.
     */
    public static int build(FormatContext context, ExpressionList list, ArrayList<Node> nodeList, Token token,
                            int index) {
        // With no block after it, the token is shown alone and its index is returned.
        if (!NodeBuilder.opensBlock(list, index)) {
            nodeList.add(BlockFactory.createBlock(context, token));
            return index;
        }
        NodeBuilder.Block block = NodeBuilder.arguments(context, list,
                NodeBuilder.leaves(context, list, index, index + 2), index + 1);
        // Two or more rows give the base and the argument; a single row is the base alone and no
        // argument child is added.
        if (block.rows.size() >= 2) {
            FormulaBox[] rows = block.take(context, 2);
            nodeList.add(new LogNode(context, token, rows[0], rows[1]));
        } else {
            nodeList.add(new LogNode(context, token, block.rows.get(0), null));
        }
        return block.finish(context, list, nodeList);
    }
}
