/*
 * An auto-fitting text view that serves as a calculator key. At construction it picks a typeface,
 * parses its XML text as HTML, records the resulting text size and creates a ButtonControllerImpl.
 * Every ButtonController call except setLabel and setTextSizeScale is forwarded to that delegate.
 * setLabel does nothing here. setTextSizeScale scales from the recorded size, not from the current
 * one, so repeated calls do not compound.
 */
package com.tool.calculator.casio.fx991.es.plus.view.calcbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import casio.calculator.keyboard.KeyboardController;
import casio.calculator.keyboard.handler.ButtonLabel;
import casio.util.HtmlHelper;
import casio.settings.PreferenceStore;
import casio.ui.font.FontLoader;
import casio.view.button.ButtonController;
import casio.view.button.ButtonControllerImpl;
import casio.view.button.ButtonDescriptor;
import casio.view.button.CommandMode;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

public class CalcAutofitTextButton extends AutofitTextView implements ButtonController
{
	/**
	 * Captured once, after the typeface and HTML text are set. With a base of 40 px, scale 0.5
	 * gives 20 px, and a later scale of 1.5 gives 60 px, not 30 px.
	 */
	private float baseTextSize;
	/**
	 * Protected so that CalcLabelButton can forward setLabel to the same delegate.
	 */
	protected ButtonControllerImpl delegate;

	public CalcAutofitTextButton(Context context)
	{
		super(context);
		initFromAttributes(context, null);
	}

	public CalcAutofitTextButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initFromAttributes(context, attrs);
	}

	public CalcAutofitTextButton(Context context, AttributeSet attrs,
					   int defStyle)
	{
		super(context, attrs, defStyle);
		initFromAttributes(context, attrs);
	}

	private void initFromAttributes(Context ctx, AttributeSet attrs) {
		TypedArray array = ctx.obtainStyledAttributes(attrs, R.styleable.CalcAutofitTextButton);

		// get custom font from attrs
		String customFont = array.getString(4);
		Typeface typeface;
		if (customFont == null)
		{
			// The layout preview uses a built-in monospace face instead of reading preferences.
			if (isInEditMode()) {
				typeface = Typeface.MONOSPACE;
			} else {
				typeface = PreferenceStore.create(ctx).getTypeface();
			}

			TextPaint textPaint = getPaint();

			// avoid nullpointer exceptions by validating that the typeface is not null
			int style = textPaint.getTypeface() == null ? 0 : textPaint.getTypeface().getStyle();

			// derive a typeface with the current style
			typeface = Typeface.create(typeface, style);

			// style bits the derived typeface does not provide
			int need = style & ~typeface.getStyle();

			// add bold font flag, if needed
			if ((need & Typeface.BOLD) != 0) {
				textPaint.setFakeBoldText(true);
			}

			// add italic font flag, if needed
			if ((need & Typeface.ITALIC) != 0) {
				// A negative skew slants the glyphs to the right, imitating italic.
				textPaint.setTextSkewX(-0.25f);
			}
		}
		else {
			typeface = FontLoader.getTypeface(ctx, customFont);
		}

		setTypeface(typeface);
		array.recycle();

		// Lowest size autofit may shrink the text to when it does not fit.
		setMinTextSize(TypedValue.COMPLEX_UNIT_SP, 5);
		// Parses the text from XML as HTML so markup in key labels is rendered.
		setText(HtmlHelper.fromHtml(getText()));
		baseTextSize = getTextSize();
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

	}

	@Override
	public void setTextSizeScale(float scale)
	{
		float targetSize = baseTextSize * scale;
		// The autofit maximum moves along with the size, so fitting can shrink text below the
		// target but never grow it past the target.
		getAutofitHelper().setMaxTextSize(TypedValue.COMPLEX_UNIT_PX, targetSize);
		setTextSize(TypedValue.COMPLEX_UNIT_PX, targetSize);
	}
}
