package com.tool.calculator.casio.fx991.es.plus.view.calcbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import casio.calculator.keyboard.KeyboardController;
import casio.calculator.keyboard.handler.ButtonLabel;
import casio.view.button.ButtonController;
import casio.view.button.ButtonControllerImpl;
import casio.view.button.ButtonDescriptor;
import casio.view.button.CommandMode;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.util.ArrayList;

/**
 * Image key whose drawing is tinted from a color state list; command handling goes to a
 * ButtonControllerImpl.
 */
public class CalcImageButton extends AppCompatImageView implements ButtonController
{
	private ButtonControllerImpl delegate;
	private ColorStateList tintColor;

	public CalcImageButton(Context context)
	{
		super(context);
		initDelegate(context, null);
	}

	public CalcImageButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initDelegate(context, attrs);
	}

	public CalcImageButton(Context context, AttributeSet attrs,
					   int defStyle)
	{
		super(context, attrs, defStyle);
		initDelegate(context, attrs);
	}

	private void initDelegate(Context ctx, AttributeSet attrs) {
		delegate = new ButtonControllerImpl(this);
		// Without attributes, no tint is set and the image is drawn untinted until setTextColor is
		// called.
		if (attrs != null)
		{
			TypedArray array = ctx.obtainStyledAttributes(attrs, R.styleable.CalcButton);

			// Index 2 of the CalcButton styleable array; the tint is applied right away by
			// refreshing the drawable state.
			tintColor = array.getColorStateList(2);
			refreshDrawableState();

			// The array is recycled only after the color has been read from it.
			array.recycle();
		}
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
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
	}

	@Override
	public void refreshDrawableState()
	{
		// Runs on every state change, such as pressed, so the tint follows the current state. The
		// default color is used for states the list does not cover.
		super.refreshDrawableState();
		if (tintColor != null) {
			int color = tintColor.getColorForState(getDrawableState(), tintColor.getDefaultColor());
			this.clearColorFilter();
			// SRC_IN keeps the image's alpha and replaces its color, so the key shape keeps its
			// outline.
			this.setColorFilter(color, PorterDuff.Mode.SRC_IN);
		}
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

	public void setTextColor(int color)
	{
		// A single color overrides any state list from XML, so pressed states lose their own tint.
		this.tintColor = ColorStateList.valueOf(color);
		this.refreshDrawableState();
	}
}
