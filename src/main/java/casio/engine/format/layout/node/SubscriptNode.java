/*
 * Lowers a row below the surrounding line, placing its top a tenth of a line height under the
 * middle of the line.
 */
package casio.engine.format.layout.node;

import casio.engine.format.layout.config.FormatContext;
import casio.engine.render.format.layout.FormulaBox;

/**
 * A row written small and lowered, such as the base of a logarithm.
 */
class SubscriptNode extends FormulaBox {
    private final FormulaBox content;

    SubscriptNode(FormatContext context, FormulaBox content) {
        super(context);
        this.content = content;
        addChild(content);
    }

    @Override
    public void setDepth(int depth) {
        super.setDepth(depth);
        // The content sits one depth level below this node.
        content.setDepth(depth + 1);
    }

    @Override
    protected void measure() {
        content.computeSize();
        int lineHeight = getLineHeight();
        width = content.getWidth();
        // Example: a line height of 40 gives baseline 20 and content top 24; with content 30 tall,
        // the height is max(40, 54) = 54.
        baseline = lineHeight / 2;
        height = Math.max(lineHeight, baseline + Math.round(lineHeight * 0.1f) + content.getHeight());
    }

    @Override
    public void computeLayout() {
        content.setPosition(0, baseline + Math.round(getLineHeight() * 0.1f));
        content.computeLayout();
    }
}
