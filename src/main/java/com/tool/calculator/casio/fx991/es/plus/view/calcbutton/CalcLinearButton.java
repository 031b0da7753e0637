/*
 * A LinearLayout that acts as a calculator key. Each constructor creates a ButtonControllerImpl
 * around the layout. Every ButtonController call except setTextSizeScale is forwarded to it.
 * Scaling text is a no-op here, so child views inside the layout keep their own sizes unless they
 * are resized elsewhere.
 */
package com.tool.calculator.casio.fx991.es.plus.view.calcbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import casio.calculator.keyboard.KeyboardController;
import casio.calculator.keyboard.handler.ButtonLabel;
import casio.view.button.ButtonController;
import casio.view.button.ButtonControllerImpl;
import casio.view.button.ButtonDescriptor;
import casio.view.button.CommandMode;

import java.util.ArrayList;

public class CalcLinearButton extends LinearLayout implements ButtonController
{
	private ButtonControllerImpl delegate;

	public CalcLinearButton(Context context)
	{
		super(context);
		initDelegate();
	}

	public CalcLinearButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initDelegate();
	}

	public CalcLinearButton(Context context, AttributeSet attrs,
					   int defStyle)
	{
		super(context, attrs, defStyle);
		initDelegate();
	}

	private void initDelegate() {
		// Created after the superclass constructor, so the delegate wraps a fully built layout.
		delegate = new ButtonControllerImpl(this);
	}

	@Override
	public void reset()
	{
		delegate.reset();
	}

	@Override
	public void selectMode(CommandMode mode)
	{
		delegate.selectMode(mode);
	}

	@Override
	public void addCommands(ButtonDescriptor... descriptors)
	{
		delegate.addCommands(descriptors);
	}

	@Override
	public boolean canHandle(KeyboardController c)
	{
		return delegate.canHandle(c);
	}

	@Override
	public ArrayList<ButtonDescriptor> getCommands()
	{
		return delegate.getCommands();
	}

	@Override
	public void setCommands(ArrayList<ButtonDescriptor> commands)
	{
		delegate.setCommands(commands);
	}

	@Override
	public void setLabel(ButtonLabel label)
	{
		delegate.setLabel(label);
	}

	@Override
	public void setTextSizeScale(float scale)
	{

	}
}
