/*
 * Draws an expression as a nested formula layout and draws a text cursor inside it. display()
 * copies the settings into the paint config, builds layout nodes from the expression and wraps
 * them in a root FormulaBox at depth 0, then sizes it and lays it out. The result is stored in
 * `formula`, which onMeasure, onLayout, drawContent, refresh and toString all read. drawContent
 * draws the box first and the cursor second. The cursor's place comes from computeCursor, which
 * walks the boxes recursively to find the text node whose token sits just before the cursor index.
 * A StackOverflowError from deep nesting during reset, measure, layout or draw is caught and shown
 * as a toast.
 */
package com.tool.calculator.casio.fx991.es.plus.view.display;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Toast;

import casio.expression.ExpressionList;
import casio.expr.token2.TokenType;
import casio.expr.token.Token;
import casio.e.format.ExpressionFormatter;
import casio.engine.format.layout.node.Node;
import casio.engine.format.layout.node.TextNode;
import casio.engine.render.format.layout.FormulaBox;
import casio.engine.render.format.paint.FontInfo;
import casio.engine.render.format.paint.PaintConfig;
import casio.engine.util.ExpressionSimplifier;
import casio.view.ScrollableView;
import casio.view.cursor.CursorRect;

import com.soltavik.common.util.DebugLog;
import com.soltavik.common.util.DensityUtils;
import com.tool.calculator.casio.fx991.es.plus.R;

import java.util.ArrayList;

/**
 * Formula Display
 */
public class FormulaDisplayView extends BaseDisplayView {

    /**
     * formula layout being drawn
     */
    protected FormulaBox formula = null;

    public FormulaDisplayView(Context context) {
        super(context);
    }

    public FormulaDisplayView(Context context,
                              AttributeSet attrs) {
        super(context, attrs);
    }

    public FormulaDisplayView(Context context,
                              AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * compute the cursor position on screen
     *
     * @param container     - box to search for the cursor
     * @param offsetX       - x offset of the container
     * @param offsetY       - y offset of the container
     * @param parentOffsetY - y offset of the enclosing container
     * @return coordinates, size of the line representing the cursor, or null if it is not in the container
     */
    private CursorRect computeCursor(FormulaBox container,
                                     int offsetX,
                                     int offsetY,
                                     int parentOffsetY) {

        // With no layout or no tokens the cursor is a one-line-high rect at the origin, not null,
        // so drawCursor still has something to draw after clearAll.
        if (container == null || tokens.isEmpty()) {
            return new CursorRect(0, 0, renderContext.getFontInfo().getLineHeight());
        }
        // A fixed cursor, when one is set, takes the place of the search entirely.
        if (fixedCursor != null) {
            return fixedCursor;
        }

        //cursor at the start of the expression
        if (cursorPosition == 0) {
            // At position 0 the cursor is centred on the container's baseline: with a line height
            // of 40 and a baseline of 30 it runs from y=10 to y=50.
            int layoutHeight = renderContext.getFontInfo().getLineHeight();
            int baseline = container.getBaseline();

            // e.g: [2]
            return new CursorRect(offsetX,
                    baseline - layoutHeight / 2, layoutHeight);
        } else {
            //find the box holding the cursor
            for (int i = 0; i < container.getChildCount(); i++) {
                // Child offsets are added to offsetX and offsetY so every returned rect is in root
                // coordinates. The current offsetY is passed on as the child's parentOffsetY.
                Node box = container.getChildAt(i);
                if (box instanceof FormulaBox) {
                    // (e.g [|1,2,3] )
                    // search nested boxes recursively
                    CursorRect inside = computeCursor((FormulaBox) box, box.getLeftOffset() + offsetX,
                            box.getTopOffset() + offsetY, offsetY);
                    // A null result means the cursor is not inside that child box, so the loop
                    // goes on to the next sibling.
                    if (inside != null) {
                        return inside;
                    }
                } else if (box instanceof TextNode) {
                    // The cursor at index 3 sits right after the token at list index 2, hence the
                    // +1 in the match below.
                    Token token = ((TextNode) box).getToken();
                    //the cursor is right after this token
                    if (token != null && token.getIndexInList() + 1 == getCursorIndex()) {
                        //after a closing superscript, center the cursor on the enclosing box
                        if (token.getType() == TokenType.B_SUPERSCRIPT_CLOSE) {
                            // The cursor is centred on the parent box's baseline, measured from
                            // parentOffsetY. With no parent, a baseline of 0 is used. For example,
                            // a parent baseline of 30 and a line height of 40 give a top of
                            // parentOffsetY + 10.
                            FormulaBox outside = container.getParentBox();
                            int cursorRelative = (outside != null) ? outside.getBaseline() : 0;
                            int layoutHeight = renderContext.getFontInfo().getLineHeight();
                            return new CursorRect(offsetX + box.getRightOffset(),
                                    parentOffsetY + cursorRelative - layoutHeight / 2,
                                    layoutHeight, box.getCursorStyle());
                        } else {
                            // In the ordinary case the cursor is as tall as the text node and
                            // stands at its right edge.
                            int layoutHeight = box.getBoxHeight();
                            return new CursorRect(offsetX + box.getRightOffset(), offsetY + box.getTopOffset(),
                                    layoutHeight, box.getCursorStyle());
                        }
                    }


                }
            }
            // No match in this container; the caller goes on to the other siblings. At the root,
            // drawCursor then keeps the cursor's last position.
            return null;
        }
    }

    /**
     * draw cursor for FormulaDisplayView
     *
     * @param canvas - use for draw
     */
    private void drawCursor(Canvas canvas) {
        // When the cursor is hidden, nothing is drawn and the tokens are not normalized.
        if (cursorState.isVisible()) {
            //re-format expression
            ExpressionSimplifier.normalize(tokens);
            // The token list is passed to ExpressionSimplifier.normalize before the search,
            // because computeCursor matches on token list indices.
            setDirty(false);

            // The root call uses zero offsets. The result lines up with the canvas because
            // drawContent has already translated it by the padding.
            CursorRect mCurrentCursor = computeCursor(formula, 0, 0, 0);
            // The screen cursor object is reused. When the search returns null, its previous
            // position, height and style stay in place.
            CursorRect mCurrentScreenCursor = getCursor();
            if (mCurrentCursor != null) {
                mCurrentScreenCursor.setPosition(mCurrentCursor.getX(), mCurrentCursor.getY());
                mCurrentScreenCursor.setHeight(mCurrentCursor.getHeight());
                mCurrentScreenCursor.setStyle(mCurrentCursor.getStyle());
            }

            // The cursor is drawn as a vertical line from (x, y) to (x, y + height), with a paint
            // chosen by the cursor's style.
            cursorPath.reset();
            cursorPath.moveTo(mCurrentScreenCursor.getX(), mCurrentScreenCursor.getY());
            cursorPath.lineTo(mCurrentScreenCursor.getX(),
                    mCurrentScreenCursor.getY() + mCurrentScreenCursor.getHeight());
            Paint mPaintCursor = renderContext.getFontInfo().getCursorPaint(mCurrentScreenCursor.getStyle());
            canvas.drawPath(cursorPath, mPaintCursor);
        }
    }

    /**
     * Recomputes the existing box after a font change, using the same depth, size and layout
     * sequence display() uses, then asks for a new measure and a redraw.
     */
    private void resetFormula() {
        if (formula != null) {
            try {
                formula.setDepth(0);
                formula.computeSize();
                formula.computeLayout();
                requestLayout();
                invalidate();
            } catch (StackOverflowError e) {
                //formula too deeply nested for the stack
                DensityUtils.showToast(getContext(), R.string.message_not_enough_resource, Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Any exception other than the overflow is printed, so it does not escape the draw pass.
     */
    @Override
    protected void drawContent(Canvas canvas) {
        try {
            // Padding is applied once here so the formula and the cursor both draw relative to the
            // content origin; the translation is undone after the cursor is drawn.
            canvas.translate(getPaddingLeft(), getPaddingTop());
            if (formula != null) {
                try {
                    formula.drawBox(canvas);
                } catch (StackOverflowError e) {
                    DensityUtils.showToast(getContext(), R.string.message_not_enough_resource, Toast.LENGTH_LONG);
                    // On overflow the method returns before the cursor is drawn.
                    return;
                }
            }
            drawCursor(canvas);
            canvas.translate(-getPaddingLeft(), -getPaddingTop());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void display(ExpressionList list) {
        // On failure the error is logged and a toast is shown. The previous layout stays unless
        // setFormula has already run.
        try {
            //keep the expression being displayed
            setExpression(list);
            // The paint config is updated before buildNodes is called with the same render
            // context, so the new nodes see the current separator, number style, precision, digit
            // limit and angle unit.
            PaintConfig config = renderContext.getPaintConfig();
            config.setSeparator(settings.getGroupChar());
            config.setNumberStyle(settings.getDisplayMode());
            config.setPrecision(settings.getPrecision());
            config.setDigitLimit(settings.getMaxDigits());
            config.setAngleUnit(settings.getAngleUnit());
            //build the layout boxes of the expression
            ArrayList<Node> formulaBoxes =
                    ExpressionFormatter.buildNodes(renderContext, getExpression());
            // A new root is built and fully sized and laid out before it replaces the current
            // formula, so the view never holds a half-computed box.
            FormulaBox layout = new FormulaBox(renderContext, formulaBoxes);
            layout.setDepth(0);
            layout.computeSize();
            layout.computeLayout();
            setFormula(layout);
            //if the cursor is shown, update it and scroll to it
            if (hasCursor()) {
                updateCursor();
                updateCursorPosition();
                setNeedsScrollToCursor();
            }
            // A new layout is requested because onMeasure sizes the view from the formula's width
            // and height.
            requestLayout();
            invalidate();
        } catch (Exception e) {
            Log.e("class_nkpPYkMvHVixOsirlbZonSzmUyilVp", "display: ", e);
            DebugLog.logException(e);
            DensityUtils.showToast(getContext(),
                    R.string.unexpected_error, Toast.LENGTH_LONG);
        }
    }

    /**
     * The scroll view passed in is ignored.
     */
    @Override
    public void setScrollView(ScrollableView scrollView) {
        //do nothing
    }

    @Override
    public void clearAll() {
        // After the base class clears its state, the tokens and the formula are dropped. The next
        // measure then falls back to one space wide and one line high.
        super.clearAll();
        //clear expression after clear all
        tokens.clear();
        formula = null;
        requestLayout();
        invalidate();

    }

    /**
     * recalculate layout for formula view
     */
    @Override
    public void refresh() {
        // Only redraws after the layout refresh; it does not request a new measure. It does
        // nothing when there is no formula.
        if (formula != null) {
            formula.refreshLayout();
            invalidate();
        }
    }

    public FormulaBox getFormulaView() {
        return formula;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        System.currentTimeMillis();
        if (formula != null) {
            try {
                // The box is laid out with the same bounds the view received.
                formula.layoutBox(left, top, right, bottom);
            } catch (StackOverflowError e) {
                DensityUtils.showToast(getContext(), R.string.message_not_enough_resource, Toast.LENGTH_LONG);
                return;
            }
        }
        System.currentTimeMillis();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        System.currentTimeMillis();
        if (formula != null) {
            try {
                // The formula is measured first. If that overflows the stack, the base class
                // measure is used instead.
                formula.measureBox(widthMeasureSpec, heightMeasureSpec);
            } catch (StackOverflowError e) {
                DensityUtils.showToast(getContext(), R.string.message_not_enough_resource, Toast.LENGTH_LONG);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
        }
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        FontInfo mFontInfo = renderContext.getFontInfo();
        int mLayoutWidth = widthSize;
        int mLayoutHeight = heightSize;

        // When the width is not EXACTLY, it is the wider of one space and the formula, plus
        // horizontal padding, capped under AT_MOST. A space of 10, a box of 200 and padding of 8+8
        // give 216; an AT_MOST limit of 150 cuts that to 150.
        if (widthMode != MeasureSpec.EXACTLY) {
            //at least one character wide
            mLayoutWidth = (int) (mFontInfo.getTextPaint().measureText(" ") + getPaddingLeft() + getPaddingRight());
            if (formula != null) {
                //at least as wide as the formula
                mLayoutWidth = Math.max(mLayoutWidth,
                        formula.getBoxWidth() + getPaddingLeft() + getPaddingRight());
            }
            if (widthMode == MeasureSpec.AT_MOST) {
                mLayoutWidth = Math.min(mLayoutWidth, widthSize);
            }
        }

        // The height follows the same rule, with one line height as the minimum.
        if (heightMode != MeasureSpec.EXACTLY) {
            mLayoutHeight = mFontInfo.getLineHeight() + getPaddingTop() + getPaddingBottom();
            if (formula != null) {
                mLayoutHeight = Math.max(mLayoutHeight,
                        formula.getBoxHeight() + getPaddingTop() + getPaddingBottom());
            }
            if (heightMode == MeasureSpec.AT_MOST) {
                mLayoutHeight = Math.min(mLayoutHeight, heightSize);
            }
        }
        // With an EXACTLY spec the given size is kept unchanged.
        setMeasuredDimension(mLayoutWidth, mLayoutHeight);

        System.currentTimeMillis();
    }

    @Override
    public void setEnableGestureDetector(boolean enable) {
        //gestures are not supported
    }

    @Override
    public void setZoomEnable(boolean enable) {
        //zoom is not supported
    }

    @Override
    public void setTextSize(float textSize) {
        // The base class applies the new size first, then the existing box is recomputed.
        super.setTextSize(textSize);
        resetFormula();
    }

    /**
     * Only stores the box; it does not request a layout or a redraw. display() does both after
     * calling it.
     */
    public void setFormula(FormulaBox formula) {
        this.formula = formula;
    }

    @Override
    public void setTypeface(Typeface typeface) {
        // The base class applies the new typeface first, then the existing box is recomputed.
        super.setTypeface(typeface);
        resetFormula();
    }

    @Override
    public String toString() {
        // Uses the formula's text when one is present, and the default View text otherwise.
        if (formula != null) {
            return formula.toString();
        } else {
            return super.toString();
        }
    }
}
