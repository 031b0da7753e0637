/*
 * Solves the equation and inequality modes through the UI alone. enter clears, picks the mode by
 * its title from the mode dialog, and types each coefficient as digit keys, with the sign key
 * first for negatives. It confirms each number with = and then presses = once more to solve.
 * results reads the input display, which holds the label, and the output display, which holds the
 * value, for a number of result pages. It presses = between pages and joins them with " | ". All
 * helpers share the activity field, so a test must build the activity before calling any of them.
 */
package com.tool.calculator.casio.fx991.es.plus.main;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.display.BaseDisplayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import casio.calculator.mode.Mode;
import casio.calculator.mode.ModeRegistry;
import casio.engine.format.ExpressionFormatter;

/**
 * The equation modes from the mode menu: each coefficient typed and entered with "=" into the
 * next cell of the grid, then "=" solves and pages through the results.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class EquationModesTest {
    private CalculatorActivity activity;

    @Test
    public void solvesALinearSystemInTwoUnknowns() throws Exception {
        activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        StartCalculator.settle();
        // x + y = 3, x - y = 1
        enter(ModeRegistry.SYSTEM_TWO_VARS, 1, 1, 3, 1, -1, 1);
        assertEquals("x= 2 | y= 1", results(2));
    }

    @Test
    public void solvesPolynomialsAnInequalityAndThreeUnknowns() throws Exception {
        activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        StartCalculator.settle();
        // x² - 3x + 2 = (x-1)(x-2). The third page is the vertex x = 3/2, where the parabola is
        // lowest, shown as an exact fraction.
        enter(ModeRegistry.POLYNOMIAL_DEGREE_2, 1, -3, 2);
        assertEquals("x1= 1 | x2= 2 | x-VALUE MINIMUM= ((3)/(2))", results(3));
        // (x-1)(x-2)(x-3) expands to x³ - 6x² + 11x - 6.
        enter(ModeRegistry.POLYNOMIAL_DEGREE_3, 1, -6, 11, -6);
        assertEquals("x1= 1 | x2= 2 | x3= 3", results(3));
        // x² - 3x + 2 > 0 holds outside the roots 1 and 2. The whole answer sits in one output
        // display, so text reads it instead of results.
        enter(ModeRegistry.GREATER_THAN_DEGREE_2, 1, -3, 2);
        assertEquals("x<1, 2<x", text(R.id.display_output));
        // x + y + z = 6, x - y + z = 2, x + y - z = 0
        enter(ModeRegistry.SYSTEM_THREE_VARS, 1, 1, 1, 6, 1, -1, 1, 2, 1, 1, -1, 0);
        assertEquals("x= 1 | y= 2 | z= 3", results(3));
    }

    /**
     * AC ends the last result; then the mode is chosen and the coefficients entered.
     */
    private void enter(Mode mode, int... coefficients) throws Exception {
        press(R.id.btn_clear);
        chooseMode(mode.getTitle(activity));
        // Indexed by digit value, so digits[c - '0'] turns each character of a coefficient's
        // decimal form into its key.
        int[] digits = {R.id.btn_zero, R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_four,
                R.id.btn_five, R.id.btn_six, R.id.btn_seven, R.id.btn_eight, R.id.btn_nine};
        for (int coefficient : coefficients) {
            // The sign key comes before the digits, and Math.abs drops the minus sign so only
            // digit characters are indexed. For example, -6 presses neg, then six.
            // Integer.MIN_VALUE keeps its minus sign under Math.abs, so coefficients must lie
            // above it.
            if (coefficient < 0) {
                press(R.id.btn_neg);
            }
            for (char digit : String.valueOf(Math.abs(coefficient)).toCharArray()) {
                press(digits[digit - '0']);
            }
            // = stores the typed number in the current cell and moves to the next one.
            press(R.id.btn_equals);
        }
        // After the last coefficient, one more = solves, leaving the first result page on screen.
        press(R.id.btn_equals);
    }

    /**
     * The label and value of each of the next steps, paged through with "=".
     */
    private String results(int steps) throws Exception {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < steps; i++) {
            // The label and value are joined by a space, and = is pressed after each read. After
            // the loop the screen is one page past the last step read.
            shown.append(i > 0 ? " | " : "").append(text(R.id.display_input)).append(" ").append(text(R.id.display_output));
            press(R.id.btn_equals);
        }
        return shown.toString();
    }

    private void chooseMode(CharSequence title) throws Exception {
        press(R.id.btn_modes);
        RecyclerView modes = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // The RecyclerView binds only rows near its visible range, so each position is scrolled to
        // and laid out in an exact 1000x1500 box before findViewByPosition can return it.
        for (int position = 0; position < modes.getAdapter().getItemCount(); position++) {
            modes.scrollToPosition(position);
            modes.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
            modes.layout(0, 0, 1000, 1500);
            View row = modes.getLayoutManager().findViewByPosition(position);
            // If the position is still unbound, row is null. hasText then returns false, because
            // null fails both instanceof checks.
            if (hasText(row, title.toString())) {
                row.findViewById(R.id.root_view).performClick();
                StartCalculator.settle();
                return;
            }
        }
        // Reached only when no position in the whole adapter has a matching row.
        throw new AssertionError("no " + title + " in the mode menu");
    }

    private static boolean hasText(View view, String text) {
        // contentEquals compares against any CharSequence, so styled or spanned text in the
        // TextView still matches by its characters.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // The instanceof test sits in the loop condition, so a leaf view skips the loop. The
        // search is depth-first and returns at the first match.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private void press(int... keys) throws Exception {
        for (int key : keys) {
            activity.findViewById(key).performClick();
            // Twice: an evaluation may start while the first settle idles (the first solve is slow).
            StartCalculator.settle();
            StartCalculator.settle();
        }
    }

    private String text(int display) {
        return ExpressionFormatter.formatPlain(((BaseDisplayView) activity.findViewById(display)).getExpression());
    }
}
