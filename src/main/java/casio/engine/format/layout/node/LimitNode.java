/*
 * Lays out a limit as a column, its name over a condition, followed by the expression. With three
 * rows, build makes the condition a new row of the variable, an arrow text node and the value.
 * With two rows it uses the first as the condition, and with one it shows no condition. measure
 * aligns the name's baseline with the expression's and stores the column width that computeLayout
 * reads, so it must run first. The condition is set one script level deeper than the name.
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
 * A limit: its name with the variable and the value it tends to written below, then the
 * expression. With three arguments they are the variable, the value and the expression; with
 * two, what is written below and the expression.
 */
public class LimitNode extends FormulaBox {
    private final TextNode name;
    private final FormulaBox condition;
    private final FormulaBox expression;
    private int column;

    LimitNode(FormatContext context, Token token, FormulaBox condition, FormulaBox expression) {
        super(context);
        // The name is the token's symbol as a text node, made with DerivativeNode's text helper.
        this.name = DerivativeNode.text(context, token.getSymbol());
        this.condition = condition;
        this.expression = expression;
        addChild(name);
        if (condition != null) {
            addChild(condition);
        }
        addChild(expression);
    }

    /**
     * Reads the limit template at index.
     */
    public static int build(FormatContext context, ExpressionList list, ArrayList<Node> nodeList, Token token,
                            int index) {
        if (!NodeBuilder.opensBlock(list, index)) {
            nodeList.add(BlockFactory.createBlock(context, token));
            return index;
        }
        NodeBuilder.Block block = NodeBuilder.arguments(context, list,
                NodeBuilder.leaves(context, list, index, index + 2), index + 1);
        LimitNode node;
        if (block.rows.size() >= 3) {
            FormulaBox[] rows = block.take(context, 3);
            // The arrow is a text node whose arrow style is set before its text.
            TextNode arrow = new TextNode(context);
            arrow.setStyle(TextNode.Style.RIGHT_ARROW);
            arrow.setText("..");
            // The condition is a new row holding the variable, the arrow and the value, in that
            // order.
            FormulaBox condition = new FormulaBox(context, Arrays.asList(rows[0], arrow, rows[1]));
            node = new LimitNode(context, token, condition, rows[2]);
        } else if (block.rows.size() == 2) {
            node = new LimitNode(context, token, block.rows.get(0), block.rows.get(1));
        } else {
            node = new LimitNode(context, token, null, block.rows.get(0));
        }
        nodeList.add(node);
        return block.finish(context, list, nodeList);
    }

    @Override
    public void setDepth(int depth) {
        super.setDepth(depth);
        if (condition != null) {
            condition.setDepth(depth + 1);
        }
    }

    @Override
    protected void measure() {
        name.computeSize();
        expression.computeSize();
        // column starts at the name's width and widens to the condition's, so both can be centred
        // in it.
        column = name.getWidth();
        int conditionHeight = 0;
        if (condition != null) {
            condition.computeSize();
            column = Math.max(column, condition.getWidth());
            conditionHeight = condition.getHeight();
        }
        int padding = context.getPadding(FormatContext.Padding.HOR_BLOCK_PADDING, getTextSize());
        // The shared baseline is the deeper of the two, so the other one moves down: a name
        // baseline of 15 and an expression baseline of 22 put the name's top at 7.
        baseline = Math.max(name.getBaseline(), expression.getBaseline());
        // nameBottom is where the condition starts.
        int nameBottom = baseline - name.getBaseline() + name.getHeight();
        width = column + padding + expression.getWidth();
        // Height is whichever bottom is lower: name 22 - 15 + 20 = 27 plus condition 12 gives 39,
        // against the expression's 22 + 30 - 22 = 30, so height is 39.
        height = Math.max(nameBottom + conditionHeight, baseline + expression.getHeight() - expression.getBaseline());
    }

    @Override
    public void computeLayout() {
        // nameTop repeats the offset measure used, so the name sits on the shared baseline.
        int nameTop = baseline - name.getBaseline();
        name.setPosition((column - name.getWidth()) / 2, nameTop);
        if (condition != null) {
            condition.setPosition((column - condition.getWidth()) / 2, nameTop + name.getHeight());
            condition.computeLayout();
        }
        int padding = context.getPadding(FormatContext.Padding.HOR_BLOCK_PADDING, getTextSize());
        expression.setPosition(column + padding, baseline - expression.getBaseline());
        expression.computeLayout();
    }
}
