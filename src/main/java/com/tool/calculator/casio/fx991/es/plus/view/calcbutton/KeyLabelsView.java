/*
 * Holds the shift, alpha and main label TextViews of a key, found by id once the view has been
 * inflated from XML. The getters return null until onFinishInflate has run. They also return null
 * when an id is not present among the children. A view built in code never gets onFinishInflate,
 * so its getters stay null.
 */
package com.tool.calculator.casio.fx991.es.plus.view.calcbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tool.calculator.casio.fx991.es.plus.R;

public class KeyLabelsView extends LinearLayout
{
	private TextView alphaLabel;
	private TextView mainLabel;
	private TextView shiftLabel;

	public KeyLabelsView(Context context)
	{
		super(context);
	}

	public KeyLabelsView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public KeyLabelsView(Context context, AttributeSet attrs,
					 int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public TextView getTxtAlpha()
	{
		return alphaLabel;
	}

	public TextView getTxtMain()
	{
		return mainLabel;
	}

	public TextView getTxtShift()
	{
		return shiftLabel;
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		this.shiftLabel = (TextView) findViewById(R.id.txt_shift);
		this.alphaLabel = (TextView) findViewById(R.id.txt_alpha);
		this.mainLabel = (TextView) findViewById(R.id.txt_main);
	}
}
