/*
 * Keeps the token list, a cursor index into it and a CursorRect for drawing, while subclasses
 * supply the layout tree through getFormulaView. Every cursor computation maps tokens to their
 * TextNode leaves by identity, then finds screen positions by adding box offsets up the parent
 * chain. setExpression renumbers the tokens and calls display once. Cursor moves go through
 * setCursorIndex, which moves the drawn cursor and asks for a scroll; the scroll is posted after
 * the next onDraw. Horizontal moves skip positions drawn at the same spot, and vertical moves pick
 * a neighbouring row in the box tree.
 */
package com.tool.calculator.casio.fx991.es.plus.view.display;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import casio.engine.format.layout.config.FormatContext;
import casio.engine.format.layout.config.FormatOptions;
import casio.engine.format.layout.node.Node;
import casio.engine.format.layout.node.TextNode;
import casio.engine.render.format.layout.FormulaBox;
import casio.engine.render.format.paint.FontInfo;
import casio.expr.token.Token;
import casio.expr.token2.TokenType;
import casio.expression.ExpressionList;
import casio.settings.PreferenceStore;
import casio.view.ScrollableView;
import casio.view.cursor.CursorRect;
import casio.view.math.MathView2;

import java.util.IdentityHashMap;

/**
 * A view that lays out an expression as mathematics and keeps a cursor in it. The cursor index is
 * the number of tokens before the cursor; subclasses build and draw the layout.
 */
public abstract class BaseDisplayView extends View implements MathView2 {
    /**
     * Read in this order, so index 0 is the text size and index 1 the text color in the
     * constructor.
     */
    private static final int[] TEXT_ATTRS = {android.R.attr.textSize, android.R.attr.textColor};

    /**
     * Built from the context once; its font size is the fallback text size, and its typeface, when
     * not null, is applied to the font.
     */
    protected final PreferenceStore settings;
    /**
     * Holds the FontInfo used for layout and drawing; setTextSize and setTypeface change it in
     * place.
     */
    protected final FormatContext renderContext;
    /**
     * The expression shown.
     */
    protected ExpressionList tokens = new ExpressionList();
    /**
     * The cursor as drawn on the screen; hidden while the cursor is disabled.
     */
    protected final CursorRect cursorState = new CursorRect(0, 0, 0);
    /**
     * Tokens before the cursor; updateCursor keeps it in 0..tokens.size(), while setCursorIndex
     * clamps only at 0 and setExpression only at the top.
     */
    protected int cursorPosition;
    /**
     * When set, the cursor is drawn here instead of where the layout puts it.
     */
    protected CursorRect fixedCursor;
    protected final Path cursorPath = new Path();
    /**
     * Scrolling to the cursor happens only when this is a ViewGroup that contains this view; null
     * turns it off.
     */
    protected ScrollableView scrollView;
    private boolean cursorEnable;
    private boolean dirty;
    /**
     * Set while setExpression calls display, so a setExpression call from display does not display
     * again.
     */
    private boolean displaying;
    /**
     * Set by setNeedsScrollToCursor and used up by the next onDraw.
     */
    private boolean scrollToCursor;

    public BaseDisplayView(Context context) {
        this(context, null);
    }

    public BaseDisplayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseDisplayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        settings = PreferenceStore.create(context);
        // Values from XML or the style win; the stored font size and the theme's primary text
        // color fill in when they are missing.
        TypedArray array = context.obtainStyledAttributes(attrs, TEXT_ATTRS, defStyleAttr, 0);
        float textSize = array.getDimension(0, settings.getFontSize());
        int color = array.getColor(1, themeTextColor(context));
        // The values are read out before the array is recycled.
        array.recycle();
        FontInfo fontInfo = new FontInfo(textSize, color);
        Typeface typeface = settings.getTypeface();
        if (typeface != null) {
            fontInfo.setTypeface(typeface);
        }
        renderContext = new FormatContext(fontInfo, new FormatOptions(settings));
        // The cursor stays hidden until setCursorEnable(true).
        cursorState.setVisible(false);
    }

    /**
     * Resolves textColorPrimary through references: a color resource gives its default color, an
     * inline color gives value.data, and an unresolved attribute falls back to black.
     */
    private static int themeTextColor(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.textColorPrimary, value, true)) {
            if (value.resourceId != 0) {
                return context.getResources().getColorStateList(value.resourceId, context.getTheme())
                        .getDefaultColor();
            }
            return value.data;
        }
        return Color.BLACK;
    }

    /**
     * Lays out the given expression and shows it.
     */
    public abstract void display(ExpressionList list);

    /**
     * Draws the layout and the cursor.
     */
    protected abstract void drawContent(Canvas canvas);

    /**
     * Lays out the shown expression again, for example after a setting changed.
     */
    public abstract void refresh();

    /**
     * The root of the layout, or null when nothing is laid out.
     */
    public abstract FormulaBox getFormulaView();

    @Override
    public void setExpression(ExpressionList expression) {
        // A null expression becomes an empty list, so tokens is not null after this call.
        tokens = expression != null ? expression : new ExpressionList();
        for (int i = 0; i < tokens.size(); i++) {
            tokens.get(i).setIndexInList(i);
        }
        setDirty(true);
        // Only the top is clamped here, e.g. index 7 with 5 tokens becomes 5; the drawn cursor is
        // not moved.
        if (cursorPosition > tokens.size()) {
            cursorPosition = tokens.size();
        }
        // display() sets the expression too, so it runs only for a call from outside
        if (!displaying) {
            // The finally clears the guard even when display throws, so later calls still display.
            displaying = true;
            try {
                display(tokens);
            } finally {
                displaying = false;
            }
        }
    }

    public ExpressionList getExpression() {
        return tokens;
    }

    /**
     * Marks whether the expression changed since it was last normalized for drawing.
     */
    protected void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas);
        // The flag is cleared before posting, so several requests between two draws give one
        // scroll, which runs after this draw has finished.
        if (scrollToCursor) {
            scrollToCursor = false;
            post(new Runnable() {
                @Override
                public void run() {
                    scrollToCursor();
                }
            });
        }
    }

    @Override
    public void setCursorEnable(boolean enable) {
        // Enabling clamps the index, moves the drawn cursor and asks for a scroll; disabling only
        // hides it and keeps the index.
        cursorEnable = enable;
        cursorState.setVisible(enable);
        if (enable) {
            updateCursor();
            updateCursorPosition();
            setNeedsScrollToCursor();
        }
        invalidate();
    }

    @Override
    public boolean isCursorEnable() {
        return cursorEnable;
    }

    /**
     * Same value as isCursorEnable.
     */
    public boolean hasCursor() {
        return cursorEnable;
    }

    /**
     * Returns the field itself, which the cursor methods keep updating.
     */
    public CursorRect getCursor() {
        return cursorState;
    }

    @Override
    public void setCursorIndex(int index) {
        // the presenter moves the cursor before it hands over the edited expression, whose
        // setExpression keeps the index inside it
        cursorPosition = Math.max(0, index);
        // locateCursor gives null past the end of the list, and then the drawn cursor keeps its
        // old place.
        updateCursorPosition();
        setNeedsScrollToCursor();
        invalidate();
    }

    @Override
    public int getCursorIndex() {
        return cursorPosition;
    }

    /**
     * Keeps the cursor index inside the expression.
     */
    protected void updateCursor() {
        // E.g. -2 becomes 0, and 9 with 5 tokens becomes 5.
        cursorPosition = Math.max(0, Math.min(cursorPosition, tokens.size()));
    }

    /**
     * Moves the screen cursor to where the layout puts the cursor index.
     */
    protected void updateCursorPosition() {
        // A null result leaves the drawn cursor where it was, for example when the token before
        // the cursor has no leaf.
        CursorRect rect = locateCursor(cursorPosition, leaves());
        if (rect != null) {
            cursorState.setPosition(rect.getX(), rect.getY());
            cursorState.setHeight(rect.getHeight());
            cursorState.setStyle(rect.getStyle());
        }
    }

    /**
     * Scrolls the scroll view to the cursor after the next drawing.
     */
    protected void setNeedsScrollToCursor() {
        scrollToCursor = true;
        invalidate();
    }

    private void scrollToCursor() {
        // Nothing to do without a ViewGroup scroll view or with the cursor hidden.
        if (!(scrollView instanceof ViewGroup) || !cursorEnable) {
            return;
        }
        CursorRect cursor = locateCursor(cursorPosition, leaves());
        if (cursor == null) {
            return;
        }
        // Half a line of margin on each side keeps some room visible beside the cursor.
        int margin = renderContext.getFontInfo().getLineHeight() / 2;
        // The cursor in this view's coordinates with padding added, widened by the margin; it is
        // then converted into the scroll view's coordinates.
        Rect rect = new Rect(cursor.getX() + getPaddingLeft() - margin, cursor.getY() + getPaddingTop(),
                cursor.getX() + getPaddingLeft() + margin, cursor.getY() + getPaddingTop() + cursor.getHeight());
        try {
            ((ViewGroup) scrollView).offsetDescendantRectToMyCoords(this, rect);
        } catch (IllegalArgumentException e) {
            // this view is not inside the scroll view
            return;
        }
        // Scrolls only as far as needed to bring the far edge in: right 500 with scrollX 100 and
        // width 300 gives dx 100.
        int scrollX = scrollView.getScrollX();
        int scrollY = scrollView.getScrollY();
        int dx = 0;
        int dy = 0;
        if (rect.right > scrollX + scrollView.getWidth()) {
            dx = rect.right - scrollX - scrollView.getWidth();
        } else if (rect.left < scrollX) {
            dx = rect.left - scrollX;
        }
        if (rect.bottom > scrollY + scrollView.getHeight()) {
            dy = rect.bottom - scrollY - scrollView.getHeight();
        } else if (rect.top < scrollY) {
            dy = rect.top - scrollY;
        }
        // No scroll when the rect is already in view.
        if (dx != 0 || dy != 0) {
            scrollView.smoothScrollTo(scrollX + dx, scrollY + dy);
        }
    }

    @Override
    public void moveCursorLeft() {
        moveCursor(-1);
    }

    @Override
    public void moveCursorRight() {
        moveCursor(1);
    }

    @Override
    public void moveCursorUp() {
        moveCursorVertically(true);
    }

    @Override
    public void moveCursorDown() {
        moveCursorVertically(false);
    }

    /**
     * Whether the cursor may stand after the index-th token and before the next one.
     */
    private boolean isCursorPosition(int index) {
        // Both sides must allow it: the token before must take a cursor after it and the token
        // after a cursor before it; each end of the list counts as allowed on its side.
        return (index == 0 || tokens.get(index - 1).getCanPutCursorAfter())
                && (index == tokens.size() || tokens.get(index).getCanPutCursorBefore());
    }

    /**
     * Steps to the next position the cursor may take that is drawn somewhere else.
     */
    private void moveCursor(int step) {
        // The leaves are collected once and reused for every candidate index.
        IdentityHashMap<Token, TextNode> leaves = leaves();
        CursorRect current = locateCursor(cursorPosition, leaves);
        // Walks in the step direction until a position passes both checks; reaching either end
        // without one leaves the cursor where it is.
        for (int index = cursorPosition + step; index >= 0 && index <= tokens.size(); index += step) {
            if (!isCursorPosition(index)) {
                continue;
            }
            CursorRect next = locateCursor(index, leaves);
            // A position drawn at the same x and y would look like no move, so it is skipped; when
            // either rect is null nothing is skipped.
            if (current != null && next != null
                    && next.getX() == current.getX() && next.getY() == current.getY()) {
                continue;
            }
            // of the positions drawn at that place the farthest, which is inside the box drawn there
            CursorRect further;
            // With step 1, if indices 4, 5 and 6 are drawn at one spot and 4 is reached first, the
            // loop goes on to 6 and stops before an index drawn elsewhere or not allowed.
            while (next != null && index + step >= 0 && index + step <= tokens.size() && isCursorPosition(index + step)
                    && (further = locateCursor(index + step, leaves)) != null
                    && further.getX() == next.getX() && further.getY() == next.getY()) {
                index += step;
            }
            // setCursorIndex redraws and asks for the scroll.
            setCursorIndex(index);
            return;
        }
    }

    /**
     * Moves into the nearest row above or below in the block that holds the cursor, such as from
     * a numerator to its denominator, or in the block around that one. In the row it takes the
     * position nearest to the cursor's x.
     */
    private void moveCursorVertically(boolean up) {
        // Without a layout there are no rows to move between.
        FormulaBox root = getFormulaView();
        if (root == null) {
            return;
        }
        IdentityHashMap<Token, TextNode> leaves = leaves();
        CursorRect current = locateCursor(cursorPosition, leaves);
        if (current == null) {
            return;
        }
        // The cursor's row is the parent box of the leaf of the token before it; at index 0, or
        // without a leaf, the search starts from the root, and the loop ends at once if the root
        // has no parent box.
        Node row = cursorPosition > 0 ? leaves.get(tokens.get(cursorPosition - 1)) : null;
        row = row != null ? row.getParentBox() : root;
        // Climbs the tree: when no sibling row of this block lies on the chosen side, or none has
        // a cursor position, the block itself is tried as the row inside its own parent.
        while (row != null && row.getParentBox() != null) {
            FormulaBox block = row.getParentBox();
            FormulaBox target = null;
            boolean bestOverlaps = false;
            int bestGap = Integer.MAX_VALUE;
            int bestOffset = Integer.MAX_VALUE;
            // Cursor x relative to the block, the frame the children's x values are in.
            int cursorX = current.getX() - absoluteX(block);
            for (int i = 0; i < block.getChildCount(); i++) {
                Node child = block.getChildAt(i);
                if (child == row || !(child instanceof FormulaBox)) {
                    continue;
                }
                // Distance from this row to the sibling on the chosen side; a negative gap means
                // the sibling is not wholly on that side.
                int gap = up ? row.getY() - (child.getY() + child.getHeight())
                        : child.getY() - (row.getY() + row.getHeight());
                if (gap < 0) {
                    continue;
                }
                // a row straight above or below comes before one that is only higher or lower
                boolean overlaps = child.getX() < row.getX() + row.getWidth()
                        && child.getX() + child.getWidth() > row.getX();
                int offset = Math.abs(child.getX() + child.getWidth() / 2 - cursorX);
                // An overlapping sibling beats one that does not overlap, then the smaller gap
                // wins, then the centre nearer the cursor's x; going down from a numerator, the
                // denominator right below wins over a box further right at the same gap.
                boolean better = target == null || overlaps && !bestOverlaps
                        || overlaps == bestOverlaps && (gap < bestGap || gap == bestGap && offset < bestOffset);
                if (better) {
                    target = (FormulaBox) child;
                    bestOverlaps = overlaps;
                    bestGap = gap;
                    bestOffset = offset;
                }
            }
            if (target != null) {
                int best = -1;
                int bestDistance = Integer.MAX_VALUE;
                // Index 0 is not tried: a position counts only when the token before it has a leaf
                // somewhere inside the target box.
                for (int index = 1; index <= tokens.size(); index++) {
                    TextNode leaf = leaves.get(tokens.get(index - 1));
                    if (leaf == null || !isCursorPosition(index) || !isInside(leaf, target)) {
                        continue;
                    }
                    CursorRect rect = locateCursor(index, leaves);
                    int distance = Math.abs(rect.getX() - current.getX());
                    if (distance < bestDistance) {
                        best = index;
                        bestDistance = distance;
                    }
                }
                // A target with no usable position lets the search move one block outward.
                if (best >= 0) {
                    setCursorIndex(best);
                    return;
                }
            }
            row = block;
        }
    }

    /**
     * Checks ancestors only, starting from the node's parent box.
     */
    private static boolean isInside(Node node, FormulaBox box) {
        for (Node parent = node.getParentBox(); parent != null; parent = parent.getParentBox()) {
            if (parent == box) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each box's x is relative to its parent, so adding them up to the root gives root
     * coordinates; absoluteY does the same for y.
     */
    private static int absoluteX(Node node) {
        int x = 0;
        for (Node box = node; box != null; box = box.getParentBox()) {
            x += box.getX();
        }
        return x;
    }

    private static int absoluteY(Node node) {
        int y = 0;
        for (Node box = node; box != null; box = box.getParentBox()) {
            y += box.getY();
        }
        return y;
    }

    /**
     * The leaf of each token in the layout.
     */
    private IdentityHashMap<Token, TextNode> leaves() {
        // Keys are compared by identity, so equal but distinct tokens keep their own leaves.
        IdentityHashMap<Token, TextNode> leaves = new IdentityHashMap<>();
        FormulaBox root = getFormulaView();
        if (root != null) {
            collectLeaves(root, leaves);
        }
        return leaves;
    }

    /**
     * Depth-first in child order; when one token has several leaves only the first found is kept.
     */
    private static void collectLeaves(FormulaBox box, IdentityHashMap<Token, TextNode> leaves) {
        for (int i = 0; i < box.getChildCount(); i++) {
            Node child = box.getChildAt(i);
            if (child instanceof FormulaBox) {
                collectLeaves((FormulaBox) child, leaves);
            } else if (child instanceof TextNode && ((TextNode) child).getToken() != null
                    && !leaves.containsKey(((TextNode) child).getToken())) {
                leaves.put(((TextNode) child).getToken(), (TextNode) child);
            }
        }
    }

    /**
     * Where the layout draws the cursor at the given index, in the coordinates of the layout, or
     * null when the token before it has no place in the layout.
     */
    private CursorRect locateCursor(int index, IdentityHashMap<Token, TextNode> leaves) {
        FormulaBox root = getFormulaView();
        int lineHeight = renderContext.getFontInfo().getLineHeight();
        // Index 0, an empty list or no layout puts the cursor at x 0, one line high, centred on
        // the root's baseline, or on half a line without a root: line height 40 with no root gives
        // y 20 - 20 = 0.
        if (index <= 0 || tokens.isEmpty() || root == null) {
            int baseline = root != null ? root.getBaseline() : lineHeight / 2;
            return new CursorRect(0, baseline - lineHeight / 2, lineHeight);
        }
        // Past the end there is no position to draw.
        if (index > tokens.size()) {
            return null;
        }
        Token token = tokens.get(index - 1);
        TextNode leaf = leaves.get(token);
        if (leaf == null || leaf.getParentBox() == null) {
            return null;
        }
        FormulaBox row = leaf.getParentBox();
        // The cursor stands at the right edge of the leaf of the token before it.
        int x = absoluteX(row) + leaf.getRightOffset();
        FormulaBox outside = row.getParentBox();
        if (token.getType() == TokenType.B_SUPERSCRIPT_CLOSE && outside != null) {
            // after an exponent the cursor is back on the line of the base
            return new CursorRect(x, absoluteY(outside) + outside.getBaseline() - lineHeight / 2, lineHeight,
                    leaf.getCursorStyle());
        }
        // Otherwise it takes the leaf's top and box height inside its row.
        return new CursorRect(x, absoluteY(row) + leaf.getTopOffset(), leaf.getBoxHeight(), leaf.getCursorStyle());
    }

    @Override
    public void setTextSize(float size) {
        // The font is changed in place; only new measuring and drawing are requested, and display
        // is not called.
        renderContext.getFontInfo().setTextSize(size);
        requestLayout();
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        renderContext.getFontInfo().setTypeface(typeface);
        requestLayout();
        invalidate();
    }

    @Override
    public void clear() {
        // Same as clearAll.
        clearAll();
    }

    /**
     * Clears what is shown and puts the cursor at the start.
     */
    public void clearAll() {
        // The index and fixed cursor are reset before setExpression, which then displays the empty
        // list.
        cursorPosition = 0;
        fixedCursor = null;
        setExpression(new ExpressionList());
        invalidate();
    }

    @Override
    public void reset() {
        // Unlike clearAll, keeps the expression and does not call display; only the index, fixed
        // cursor and dirty flag change.
        cursorPosition = 0;
        fixedCursor = null;
        setDirty(true);
        invalidate();
    }

    @Override
    public void update() {
        // Lays out the current tokens again without touching the cursor index.
        display(tokens);
    }
}
