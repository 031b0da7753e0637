/*
 * Lays out child nodes as one row. measure sizes each child, adds up the widths and finds how far
 * the row reaches above and below a shared baseline, stretching bracket text nodes to fit what
 * they enclose. layoutRow then places the children left to right on that baseline, and draw paints
 * them and then the box's own decoration inside the box's translated coordinates. Sizing must come
 * before layout, as in refreshLayout. The box-level measure and layout entry points ignore their
 * spec and bound arguments.
 */
package casio.engine.render.format.layout;

import android.graphics.Canvas;

import casio.engine.display.formula.view.FormulaView;
import casio.engine.format.layout.config.FormatContext;
import casio.engine.format.layout.node.Node;
import casio.engine.format.layout.node.TextNode;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A box that holds other boxes. By default it sets them in a row, centred on one baseline;
 * fractions, radicals and the other blocks arrange their parts in their own way.
 */
public class FormulaBox extends Node implements FormulaView {
    /**
     * Kept in row order, because bracket pairing and layout both walk this list by index from left
     * to right.
     */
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

    /**
     * Records this box as the child's parent before appending the child at the end of the row.
     */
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
        // open stacks the indices of unmatched opening brackets, pairs holds matched opening and
        // closing indices, and single collects stretchy nodes that have no partner.
        ArrayDeque<Integer> open = new ArrayDeque<>();
        ArrayList<int[]> pairs = new ArrayList<>();
        ArrayList<Integer> single = new ArrayList<>();
        for (int i = 0; i < children.size(); i++) {
            Node child = children.get(i);
            child.computeSize();
            rowWidth += child.getWidth();
            // Only ordinary children set the row's extent here; stretchy ones are sized afterwards
            // from what they enclose.
            if (!isStretchy(child)) {
                above = Math.max(above, child.getBaseline());
                below = Math.max(below, child.getHeight() - child.getBaseline());
                sized = true;
            } else if (((TextNode) child).isOpeningSymbol()) {
                open.push(i);
            } else if (((TextNode) child).isClosingSymbol() && !open.isEmpty()) {
                pairs.add(new int[]{open.pop(), i});
            } else {
                single.add(i);
            }
        }
        // Openings that are never closed join the singles. ArrayDeque iterates from its head, so
        // the last one opened comes first.
        single.addAll(open);
        // a pair of brackets reaches over what it encloses, inner pairs first
        Collections.sort(pairs, new Comparator<int[]>() {
            @Override
            public int compare(int[] a, int[] b) {
                // Shorter spans sort first. In ( ( x ) ) the inner pair (1,3) is stretched before
                // the outer pair (0,4), whose loop then reads the already stretched inner
                // brackets.
                return (a[1] - a[0]) - (b[1] - b[0]);
            }
        });
        for (int[] pair : pairs) {
            // An empty pair such as () has nothing between its brackets, so it stretches to 0
            // above and 0 below.
            int pairAbove = 0;
            int pairBelow = 0;
            for (int i = pair[0] + 1; i < pair[1]; i++) {
                Node child = children.get(i);
                pairAbove = Math.max(pairAbove, child.getBaseline());
                pairBelow = Math.max(pairBelow, child.getHeight() - child.getBaseline());
            }
            for (int i : pair) {
                TextNode bracket = (TextNode) children.get(i);
                bracket.stretch(pairAbove, pairBelow);
                above = Math.max(above, bracket.getBaseline());
                below = Math.max(below, bracket.getHeight() - bracket.getBaseline());
            }
        }
        // A row with no ordinary child and no pair, an empty box included, takes one line height;
        // a line height of 37 splits into 18 above and 19 below.
        if (!sized && pairs.isEmpty()) {
            int lineHeight = getLineHeight();
            above = lineHeight / 2;
            below = lineHeight - above;
        }
        // a bar or bracket without its partner reaches over the whole row
        for (int i : single) {
            // Each single can raise the extent, so a later single reaches at least as far as an
            // earlier one.
            TextNode bracket = (TextNode) children.get(i);
            bracket.stretch(above, below);
            above = Math.max(above, bracket.getBaseline());
            below = Math.max(below, bracket.getHeight() - bracket.getBaseline());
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
            // The top offset lines up the baselines: with a box baseline of 20, a child with
            // baseline 12 is placed at y 8. Positions are relative to the box.
            child.setPosition(left, baseline - child.getBaseline());
            left += child.getWidth();
            child.computeLayout();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The translation makes child positions and the decoration relative to the box; restore
        // undoes it so that siblings are not shifted.
        canvas.save();
        canvas.translate(x, y);
        for (Node child : children) {
            child.draw(canvas);
        }
        // Drawn after the children, so the decoration paints over them.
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
        // layoutRow reads the baseline and the child widths, so sizing has to run first.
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
