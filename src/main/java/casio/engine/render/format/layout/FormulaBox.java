package casio.engine.render.format.layout;

import android.graphics.Canvas;

import casio.engine.display.formula.view.FormulaView;
import casio.engine.format.layout.config.FormatContext;
import casio.engine.format.layout.node.Node;
import casio.engine.format.layout.node.TextNode;

import java.util.ArrayList;
import java.util.List;

/**
 * A box that holds other boxes. By default it sets them in a row, centred on one baseline;
 * fractions, radicals and the other blocks arrange their parts in their own way.
 */
public class FormulaBox extends Node implements FormulaView {
    private final ArrayList<Node> children = new ArrayList<>();

    public FormulaBox(FormatContext context) {
        super(context);
    }

    public FormulaBox(FormatContext context, List<? extends Node> nodes) {
        super(context);
        for (Node node : nodes) {
            addChild(node);
        }
    }

    public void addChild(Node node) {
        node.setParentBox(this);
        children.add(node);
    }

    public int getChildCount() {
        return children.size();
    }

    public Node getChildAt(int index) {
        return children.get(index);
    }

    @Override
    public void setDepth(int depth) {
        super.setDepth(depth);
        for (Node child : children) {
            child.setDepth(depth);
        }
    }

    @Override
    protected void measure() {
        int above = 0;
        int below = 0;
        boolean sized = false;
        int rowWidth = 0;
        for (Node child : children) {
            child.computeSize();
            rowWidth += child.getWidth();
            if (!isStretchy(child)) {
                above = Math.max(above, child.getBaseline());
                below = Math.max(below, child.getHeight() - child.getBaseline());
                sized = true;
            }
        }
        if (!sized) {
            int lineHeight = getLineHeight();
            above = lineHeight / 2;
            below = lineHeight - above;
        }
        for (Node child : children) {
            if (isStretchy(child)) {
                ((TextNode) child).stretch(above, below);
                above = Math.max(above, child.getBaseline());
                below = Math.max(below, child.getHeight() - child.getBaseline());
            }
        }
        width = rowWidth;
        height = above + below;
        baseline = above;
    }

    private static boolean isStretchy(Node node) {
        return node instanceof TextNode && ((TextNode) node).isStretchy();
    }

    @Override
    public void computeLayout() {
        layoutRow(0);
    }

    /**
     * Sets the children in a row from the given x, centred on the baseline of this box.
     */
    protected void layoutRow(int left) {
        for (Node child : children) {
            child.setPosition(left, baseline - child.getBaseline());
            left += child.getWidth();
            child.computeLayout();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(x, y);
        for (Node child : children) {
            child.draw(canvas);
        }
        drawDecoration(canvas);
        canvas.restore();
    }

    /**
     * Draws what belongs to the box itself, such as a fraction bar or a radical sign, in the
     * coordinates of the box.
     */
    protected void drawDecoration(Canvas canvas) {
    }

    public void drawBox(Canvas canvas) {
        draw(canvas);
    }

    /**
     * Sizes every box again, for a new measure pass of the view.
     */
    public void measureBox(int widthMeasureSpec, int heightMeasureSpec) {
        computeSize();
    }

    /**
     * Places every box again, for a new layout pass of the view.
     */
    public void layoutBox(int left, int top, int right, int bottom) {
        computeLayout();
    }

    public void refreshLayout() {
        computeSize();
        computeLayout();
    }

    @Override
    public int getFormulaWidth() {
        return width;
    }

    @Override
    public int getFormulaHeight() {
        return height;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (Node child : children) {
            builder.append(child);
        }
        return builder.toString();
    }
}
