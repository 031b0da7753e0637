/*
 * Runs STAT mode as a user would: the mode is chosen from the mode dialog, menus are opened with
 * SHIFT 1, and items are picked by their shown text. Results are read from the table held by the
 * output display. menu selects a page of the popup's pager by its title and clicks the item text
 * through its nearest clickable ancestor. press looks keys up through StartCalculator.findKey and
 * taps those that have no click listener. value turns one row of the result table into a double,
 * falling back to ExprEvaluator when the cell is not a plain number.
 */
package com.tool.calculator.casio.fx991.es.plus.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.display.BaseDisplayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.matheclipse.core.eval.ExprEvaluator;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import casio.calculator.token.matrix.MatrixToken;
import casio.engine.format.ExpressionFormatter;

/**
 * STAT from the mode menu: the data editor, the one-variable summary, editing and deleting rows,
 * linear regression and the estimate y-hat, pressing the keys and menus a user does.
 */
@RunWith(RobolectricTestRunner.class)
public class StatModeTest {
    /**
     * Indexed by digit, so DIGITS[5] is the 5 key and enterColumn only takes values 0 to 9.
     */
    private static final int[] DIGITS = {R.id.btn_zero, R.id.btn_one, R.id.btn_two, R.id.btn_three,
            R.id.btn_four, R.id.btn_five, R.id.btn_six, R.id.btn_seven, R.id.btn_eight, R.id.btn_nine};

    private CalculatorActivity activity;

    @Test
    public void summarizesEditsAndFitsTheData() throws Exception {
        activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        StartCalculator.settle();
        press(R.id.btn_modes);
        // The mode is picked by its title text in the dialog's window, not by its position.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.mode_statistical_title));

        // SHIFT 1 is not pressed here; menu works on whatever popup window was shown last.
        menu("DATA", activity.getString(R.string.stat_1_variable_calc));
        assertEquals(activity.getString(R.string.math_error) + ": Data is empty", output());

        openMenu("DATA", activity.getString(R.string.stat_data));
        // The data 1, 2, 3, 4 give mean 2.5, sum 10, sum of squares 30, population deviation √1.25
        // ≈ 1.118033989 and sample deviation √(5/3) ≈ 1.290994449, read from rows 0, 1, 2, 4 and
        // 6.
        enterColumn(1, 2, 3, 4);
        press(R.id.btn_clear);
        openMenu("DATA", activity.getString(R.string.stat_1_variable_calc));
        assertEquals(2.5, value(0), 1e-9);
        assertEquals(10, value(1), 1e-9);
        assertEquals(30, value(2), 1e-9);
        assertEquals(1.118033989, value(4), 1e-9);
        assertEquals(1.290994449, value(6), 1e-9);

        openMenu("DATA", activity.getString(R.string.stat_data));
        // The editor opens on the first row: 5 replaces the 1, down moves to the 2, and DEL
        // removes that row. That leaves 5, 3, 4, with mean 4 and a count of 3 in row 7.
        press(DIGITS[5], R.id.btn_equals, R.id.btn_down, R.id.btn_delete, R.id.btn_clear);
        openMenu("DATA", activity.getString(R.string.stat_1_variable_calc));
        assertEquals(4, value(0), 1e-9);
        assertEquals(3, value(7), 1e-9);

        openMenu("DATA", "A+BX");
        enterColumn(1, 2, 3, 4);
        // Four ups return to the first row, and right moves to the second column before y is
        // entered.
        press(R.id.btn_up, R.id.btn_up, R.id.btn_up, R.id.btn_up, R.id.btn_right);
        enterColumn(2, 4, 6, 8);
        press(R.id.btn_clear);
        // The data fit y = 2x exactly, so rows 1 to 3 hold the intercept 0, the slope 2 and the
        // correlation 1.
        openMenu("DATA", activity.getString(R.string.stat_regression_calc));
        assertEquals(0, value(1), 1e-9);
        assertEquals(2, value(2), 1e-9);
        assertEquals(1, value(3), 1e-9);

        // 5 followed by ŷ from the regression tab forms the estimate at x = 5, which is 0 + 2·5 =
        // 10.
        press(R.id.btn_clear, DIGITS[5]);
        openMenu(activity.getString(R.string.regression_menu), "y\u0302");
        press(R.id.btn_equals);
        // The output may be exact or symbolic text, so N(...) makes ExprEvaluator reduce it to a
        // double.
        assertEquals(10, new ExprEvaluator().eval("N(" + output() + ")").evalDouble(), 1e-9);
    }

    private void enterColumn(int... values) throws Exception {
        for (int value : values) {
            // Each value is committed with = and the cursor then moves down a row, so the values
            // fill one column from top to bottom.
            press(DIGITS[value], R.id.btn_equals, R.id.btn_down);
        }
    }

    /** SHIFT 1 opens the STAT menu. */
    private void openMenu(String section, String item) throws Exception {
        press(R.id.btn_shift, R.id.btn_one);
        menu(section, item);
    }

    private void menu(String section, String item) throws Exception {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewPager pager = content.findViewById(R.id.view_pager);
        // Every page whose title equals section is selected. With no match, the pager stays on its
        // current page.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (section.equals(String.valueOf(pager.getAdapter().getPageTitle(i)))) {
                pager.setCurrentItem(i, false);
            }
        }
        click(content, item);
    }

    private void click(View root, String text) throws Exception {
        // A fixed 1080×1920 layout pass creates the rows before the text is searched for.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View view = find(root, text);
        // Climbs from the matched text, itself included, to the nearest view with a click
        // listener, and clicks that view.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        StartCalculator.settle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().replace(" \u2705", "").equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The arrow keys repeat while held, so they act on touch rather than on click. */
    private void press(int... keys) throws Exception {
        for (int id : keys) {
            // Ids are turned back into entry names, so only keys inside the keyboard fragment can
            // be pressed this way.
            View key = StartCalculator.findKey(activity, activity.getResources().getResourceEntryName(id));
            if (key.hasOnClickListeners()) {
                key.performClick();
            } else {
                // Keys without a click listener get a down and an up that share one time.
                long time = SystemClock.uptimeMillis();
                key.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1, 1, 0));
                key.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 1, 1, 0));
            }
            StartCalculator.settle();
        }
    }

    private String output() {
        return ExpressionFormatter.formatPlain(((BaseDisplayView) activity.findViewById(R.id.display_output)).getExpression());
    }

    /** The value in the given row of the result table, worked out to a number. */
    private double value(int row) {
        // The output's first token must be a MatrixToken, and column 2 of each row holds the
        // value.
        MatrixToken table = (MatrixToken) ((BaseDisplayView) activity.findViewById(R.id.display_output)).getExpression().first();
        String text = ExpressionFormatter.formatPlain(table.getMatrix().getCell(row, 2));
        try {
            // A decimal parses directly. Text such as 5/2 throws here and is evaluated numerically
            // instead, giving 2.5.
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return new ExprEvaluator().eval("N(" + text + ")").evalDouble();
        }
    }
}
