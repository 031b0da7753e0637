/*
 * Builds a derivative as a row of four children: a fraction of d over d and the variable, a left
 * bracket, the expression and a right bracket. build reads the template's two arguments and passes
 * them to the constructor. operator builds the fraction from text nodes made by text, which
 * LimitNode also uses for its name. There is no measure or computeLayout here, so sizing and
 * placing the row is inherited from FormulaBox.
 */
package casio.engine.format.layout.node;

import casio.e.format.BlockFactory;
import casio.engine.format.layout.config.FormatContext;
import casio.engine.render.format.layout.FormulaBox;
import casio.expression.ExpressionList;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A derivative, written d/dx followed by the expression in brackets. The template's arguments
 * are the expression and the variable.
 */
public class DerivativeNode extends FormulaBox {

    DerivativeNode(FormatContext context, FormulaBox expression, Node variable) {
        super(context);
        addChild(operator(context, variable));
        addChild(BlockFactory.createLeftParen(context, null));
        addChild(expression);
        addChild(BlockFactory.createRightParen(context, null));
    }

    /**
     * The fraction d over d and the variable.
     */
    static FractionNode operator(FormatContext context, Node variable) {
        // The variable node goes into the denominator row after the second d, so it becomes a
        // child of that row.
        FormulaBox numerator = new FormulaBox(context, Arrays.asList(text(context, "d")));
        FormulaBox denominator = new FormulaBox(context, Arrays.asList(text(context, "d"), variable));
        return new FractionNode(context, numerator, denominator);
    }

    static TextNode text(FormatContext context, String text) {
        TextNode node = new TextNode(context);
        node.setText(text);
        return node;
    }

    /**
     * Reads the derivative template at index.
     */
    public static int build(FormatContext context, ExpressionList list, ArrayList<Node> nodeList, int index) {
        // When no block follows, the token is shown alone and its own index is returned.
        if (!NodeBuilder.opensBlock(list, index)) {
            nodeList.add(BlockFactory.createBlock(context, list.get(index)));
            return index;
        }
        NodeBuilder.Block block = NodeBuilder.arguments(context, list,
                NodeBuilder.leaves(context, list, index, index + 2), index + 1);
        // take is asked for exactly two rows: the first becomes the expression and the second the
        // variable, in the constructor's order.
        FormulaBox[] rows = block.take(context, 2);
        nodeList.add(new DerivativeNode(context, rows[0], rows[1]));
        return block.finish(context, list, nodeList);
    }
}
