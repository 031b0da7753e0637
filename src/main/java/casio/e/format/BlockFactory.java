/*
 * Turns single tokens into styled TextNode layout blocks. createBlock first diverts empty blocks
 * and square-bracket tokens with a non-empty symbol to dedicated builders, otherwise makes an
 * OperatorNode for binary operators or a plain TextNode, then overrides text, style or spacing for
 * a few token types. The other public builders each return one preset bracket, parenthesis or line
 * node, and every call creates a new node.
 */
package casio.e.format;

import casio.engine.format.layout.config.FormatContext;
import casio.engine.format.layout.node.Modifier;
import casio.engine.format.layout.node.Node;
import casio.engine.format.layout.node.OperatorNode;
import casio.engine.format.layout.node.Spacing;
import casio.engine.format.layout.node.TextNode;
import casio.expr.token2.TokenType;
import casio.expr.token.Token;
import casio.engine.token.variable.Expression;
import casio.operators.BinaryOperator;

public class BlockFactory {

    public static TextNode createHorizontalLine(FormatContext context) {
        TextNode textNode = new TextNode(context);
        textNode.setStyle(TextNode.Style.HORIZONTAL_LINE);
        textNode.setSpacing(new Spacing.Size(-1, -2));
        return textNode;
    }

    public static TextNode createBlock(FormatContext context, Token token) {
        // Bracket tokens whose symbol is empty skip the bracket builders and fall through to the
        // generic node, where no switch case changes them.
        if (token.getType() == TokenType.EMPTY_BLOCK) {
            return createEmptyBlock(context, token);
        } else if (token.getType() == TokenType.B_TERM_OPEN && !token.getSymbol().isEmpty()) {
            return createLeftBracket(context, token);
        } else if (token.getType() == TokenType.B_TERM_CLOSE && !token.getSymbol().isEmpty()) {
            return createRightBracket(context, token);
        }

        TextNode node;
        // Binary operators get an OperatorNode; every other token becomes a TextNode, and
        // Expression tokens also get a width modifier.
        if (token instanceof BinaryOperator) {
            node = new OperatorNode(context, token);
        } else {
            node = new TextNode(context, token);
            if (token instanceof Expression) {
                node.addModifier(new Modifier() {
                    @Override
                    public void apply(Node target) {
                        // width becomes the horizontal symbol padding
                        int padding = target.getContext().getPadding(FormatContext.Padding.HOR_SYMBOL_PADDING, target.getTextSize());
                        // The modifier keeps position and height and replaces only the width with
                        // the padding FormatContext derives from the node's text size.
                        target.setBounds(target.getX(), target.getY(), padding, target.getHeight());
                    }
                });
            }
        }
        // Text set here replaces whatever the node constructor took from the token; types without
        // a case keep that text.
        switch (token.getType()) {
            case DECIMAL_SEPARATOR:
                // The decimal separator and division sign come from the format options, so they
                // follow whatever options are in effect.
                node.setText(Character.toString(context.getOptions().getDecimalSeparator()));
                break;
            case OPERATOR_DIV:
                node.setText(context.getOptions().getDivisionSign());
                break;
            case B_ABS_OPEN:
            case B_ABS_CLOSE:
                // Both absolute-value bars share one vertical-line style and spacing; open and
                // close are not told apart here.
                node.setSpacing(new Spacing.Size(-2, -1));
                node.setStyle(TextNode.Style.VERTICAL_LINE);
                node.setText(".");
                break;
            case TERM_SEPARATOR:
                // Terms are separated by a comma followed by one space.
                node.setText(", ");
                break;
            case OPERATOR_DOT_PRODUCT:
                node.setStyle(TextNode.Style.DOT);
                node.setText("M");
                break;
            case OPERATOR_RULE:
                node.setStyle(TextNode.Style.RIGHT_ARROW);
                node.setText("..");
                break;
        }
        return node;
    }


    public static TextNode createLeftBracket(FormatContext context, Token token) {
        TextNode node = new TextNode(context, token);
        // Each bracket and parenthesis builder pairs a style with the same spacing size and a
        // one-character text.
        node.setStyle(TextNode.Style.LEFT_SQR_BRACKET);
        node.setSpacing(new Spacing.Size(-2, -1));
        node.setText("[");
        return node;
    }

    public static TextNode createLeftParen(FormatContext context, Token token) {
        TextNode node = new TextNode(context, token);
        node.setStyle(TextNode.Style.LEFT_PARENTHESES);
        node.setSpacing(new Spacing.Size(-2, -1));
        node.setText("(");
        return node;
    }

    public static TextNode createRightBracket(FormatContext context, Token token) {
        TextNode node = new TextNode(context, token);
        node.setStyle(TextNode.Style.RIGHT_SQR_BRACKET);
        node.setSpacing(new Spacing.Size(-2, -1));
        node.setText("]");
        return node;
    }

    public static TextNode createRightParen(FormatContext context, Token token) {
        TextNode node = new TextNode(context, token);
        node.setStyle(TextNode.Style.RIGHT_PARENTHESES);
        node.setSpacing(new Spacing.Size(-2, -1));
        node.setText(")");
        return node;
    }

    private static TextNode createEmptyBlock(FormatContext context, Token token) {
        TextNode node = new TextNode(context, token);
        node.setStyle(TextNode.Style.EMPTY_BLOCK);
        node.setText("8");
        return node;
    }


}
