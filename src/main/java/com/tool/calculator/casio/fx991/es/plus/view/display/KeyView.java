/*
 * Shows a keyboard key whose background has three states: a transparent, accent-stroked rounded
 * rectangle when selected, the theme's ripple drawable when pressed, and the view's earlier
 * background otherwise. Every constructor first creates a FunctionExpression variable named after
 * this view's hash code, then replaces the background. setValue and setVariable keep that variable
 * and the displayed content in step. They show the given list, the formatted output of a result,
 * or the new variable's value.
 */
package com.tool.calculator.casio.fx991.es.plus.view.display;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import casio.expression.ExpressionList;
import casio.engine.token.variable.FunctionExpression;
import casio.engine.token.variable.FunctionUtils;
import casio.engine.rules.result.FormatResult;

import com.soltavik.common.util.DensityUtils;
import com.tool.calculator.casio.fx991.es.plus.R;

/**
 * Keyboard fx_991
 */
public class KeyView extends BaseKeyView {
    /**
     * Created in every constructor and replaced wholesale by setVariable.
     */
    private FunctionExpression variable;

    public KeyView(Context context) {
        super(context);
        initVariable();

        // Set after the super constructor, so getBackground() in createBackground returns the
        // background set up before this call, which becomes the default state.
        setBackgroundDrawable(createBackground(context));
    }

    public KeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVariable();

        setBackgroundDrawable(createBackground(context));
    }

    public KeyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVariable();

        setBackgroundDrawable(createBackground(context));
    }

    private Drawable createBackground(Context context) {
        // A 1dp stroke and 2dp corners are converted to pixels for this display's density.
        int strokeWidth = DensityUtils.dpToPx(context, 1);
        int cornerRadius = DensityUtils.dpToPx(context, 2);
        GradientDrawable defaultDrawable = new GradientDrawable();
        defaultDrawable.setColor(Color.TRANSPARENT);
        defaultDrawable.setCornerRadius(cornerRadius);
        defaultDrawable.setStroke(strokeWidth, DensityUtils.getAccentColor(context));

        // The background the view had before this call is captured here and kept as the fallback
        // state entry.
        Drawable defaultBackground = getBackground();
        TypedValue attributeRes = new TypedValue();
        Resources.Theme theme = getContext().getTheme();
        Drawable rippleDrawable = null;
        // The ripple comes from the theme's rippleBackground attribute; if the theme does not
        // resolve it, rippleDrawable stays null.
        if (theme.resolveAttribute(R.attr.rippleBackground, attributeRes, true)) {
            rippleDrawable = ContextCompat.getDrawable(context, attributeRes.resourceId);
        }

        // Entries are matched in order, so a key that is both selected and pressed shows the
        // outline, not the ripple.
        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first matching entry, and StateSet.NOTHING matches every
        // state set, so the default comes last.
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, defaultDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, rippleDrawable);
        stateListDrawable.addState(StateSet.NOTHING, defaultBackground);
        return stateListDrawable;
    }

    private void initVariable() {
        // The variable's name is the decimal text of this view's hashCode().
        variable = FunctionUtils.createVariable(hashCode() + "");
    }

    public FunctionExpression getVariable() {
        return variable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * set value of key view
     *
     * @param expressionList - input expression
     */
    public void setValue(ExpressionList expressionList) {
        // The same list is stored in the variable and shown on the key.
        variable.setValue(expressionList);
        display(expressionList);
    }

    /**
     * set value of key view
     *
     * @param result - input expression
     */
    public void setValue(FormatResult result) {
        // The variable keeps the result's input, while the key shows its formatted output.
        variable.setValue(result.getInput());
        display(result.getOutput());
    }

    /**
     * set variable
     *
     * @param function - new value
     */
    public void setVariable(FunctionExpression function) {
        // The old variable is replaced, not updated, and the key shows the new one's value.
        this.variable = function;
        display(function.getValue());
    }

    /**
     * @return debug string
     */
    @Override
    public String toString() {
        // The base class text is followed by the expression's text; getExpression() must not be
        // null here.
        return super.toString() + getExpression().toString();
    }
}
