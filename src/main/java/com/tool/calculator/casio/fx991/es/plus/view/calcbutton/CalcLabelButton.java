/*
 * A CalcAutofitTextButton that, unlike its parent, passes setLabel to the shared delegate so
 * labels reach the controller.
 */
package com.tool.calculator.casio.fx991.es.plus.view.calcbutton;

import android.content.Context;
import android.util.AttributeSet;

import casio.calculator.keyboard.handler.ButtonLabel;
import casio.view.button.ButtonDescriptor;

import java.util.ArrayList;

public class CalcLabelButton extends CalcAutofitTextButton
{
	public CalcLabelButton(Context context)
	{
		super(context);
	}

	public CalcLabelButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public CalcLabelButton(Context context, AttributeSet attrs,
					   int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public ArrayList<ButtonDescriptor> getCommands()
	{
		return delegate.getCommands();
	}

	@Override
	public void setLabel(ButtonLabel label)
	{
		delegate.setLabel(label);
	}
}
