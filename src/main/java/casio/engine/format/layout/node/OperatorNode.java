/*
 * Adds horizontal padding on both sides of an operator's text, taken from the context for the
 * current text size.
 */
package casio.engine.format.layout.node;

import casio.engine.format.layout.config.FormatContext;
import casio.expr.token.Token;

/**
 * The symbol of a binary operator, with space on both sides.
 */
public class OperatorNode extends TextNode {

    public OperatorNode(FormatContext context, Token token) {
        super(context, token);
    }

    @Override
    protected int getSidePadding(float textSize) {
        // An operator whose text was emptied takes no width at all.
        return getText().isEmpty() ? 0 : context.getPadding(FormatContext.Padding.HOR_SYMBOL_PADDING, textSize);
    }
}
