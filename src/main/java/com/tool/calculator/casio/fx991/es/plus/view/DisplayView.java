/*
 * Stacks display entries one after another, each inflated from the display_entry layout, with a 1
 * dp divider placed between neighbours. getView appends a divider (except before the first entry)
 * and then a new entry at the end, so children alternate entry, divider, entry. reset clears the
 * whole stack. setTextSize walks the child tree and resizes every MathView2 it finds.
 */
package com.tool.calculator.casio.fx991.es.plus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import casio.view.ButtonView;
import casio.view.divider.DividerFactory;
import casio.view.math.MathView2;

import com.tool.calculator.casio.fx991.es.plus.R;

public class DisplayView extends LinearLayout implements ButtonView
{
	public DisplayView(Context context)
	{
		super(context);
	}

	public DisplayView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

	}

	public DisplayView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

	}

	/**
	 * Depth-first walk. A MathView2 gets the size and is not searched further, even if it is
	 * itself a ViewGroup. Other groups are searched recursively, and plain views are skipped.
	 */
	private void applyTextSize(ViewGroup root, int textSize)
	{
		for (int i = 0; i < root.getChildCount(); i++)
		{
			View v = root.getChildAt(i);
			if (v instanceof MathView2)
			{
				MathView2 mv = (MathView2) v;
				mv.setTextSize(textSize);
			}
			else if (v instanceof ViewGroup)
			{
				applyTextSize((ViewGroup) v, textSize);
			}
		}
	}

	private void addDivider(int position) {
		// Converts 1 dp to pixels and truncates the result. For example, a display density of 2.0
		// gives 2 px, and a density of 1.5 gives 1 px.
		int dividerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

		LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, dividerSize);

		View divider = DividerFactory.create(getContext(), 1);

		addView(divider, position, p);

	}

	@Override
	public View getView() {
		// Skipping the divider for the first entry keeps a divider from sitting above the top
		// entry.
		if (getChildCount() >= 1) {
			addDivider(getChildCount());
		}

		// Inflating with a null parent ignores the layout params of the XML root, so the params
		// built on the next line set the width and height.
		View result = LayoutInflater.from(getContext()).inflate(R.layout.display_entry, null);
		LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(result, getChildCount(), p);

		return result;
	}

	/**
	 * Layer changes have no effect on this view.
	 */
	@Override
	public void setState(int layer) {

	}

	@Override
	public void reset() {
		// Removes the dividers as well as the entries, so the next getView starts again with no
		// divider.
		removeAllViews();
	}

	public void setTextSize(int sizePx) {
		applyTextSize(this, sizePx);
	}
}
