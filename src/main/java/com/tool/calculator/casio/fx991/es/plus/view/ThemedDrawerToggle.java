/*
 * Colours the drawer toggle's arrow to match the action bar text colour from the activity theme.
 * It first tries the app's actionBarTextStyle style and reads that style's textColor. Failing
 * that, it tries the theme's titleTextColor. If neither attribute resolves, or the colour list
 * comes back null, the arrow keeps its default colour.
 */
package com.tool.calculator.casio.fx991.es.plus.view;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.TypedValue;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.tool.calculator.casio.fx991.es.plus.R;

public class ThemedDrawerToggle extends ActionBarDrawerToggle
{

	public ThemedDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes)
	{
		super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
		TypedValue tv = new TypedValue();
		Resources.Theme t = activity.getTheme();
		ColorStateList textColorStateList;

		// Resolving with true follows references, so tv.resourceId points at the style whose
		// attributes are read next.
		if (t.resolveAttribute(R.attr.actionBarTextStyle, tv, true)) {
			TypedArray a = t.obtainStyledAttributes(tv.resourceId, new int[]{android.R.attr.textColor});
			textColorStateList = a.getColorStateList(0);
			if (textColorStateList == null) {
				return;
			}
		} else if (t.resolveAttribute(android.R.attr.titleTextColor, tv, true)) {
			TypedArray a = t.obtainStyledAttributes(tv.resourceId, new int[]{android.R.attr.titleTextColor});
			textColorStateList = a.getColorStateList(0);
			if (textColorStateList == null) {
				return;
			}
		} else {
			return;
		}

		// Only the default colour is used, so pressed or disabled variants in the list are
		// dropped.
		setIndicatorColor(textColorStateList.getDefaultColor());
	}

	/**
	 * Public, so callers can recolour the arrow after construction.
	 */
	public void setIndicatorColor(int color) {
		getDrawerArrowDrawable().setColor(color);
	}
}
