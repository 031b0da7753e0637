/*
 * Presses the calculator's keys through StartCalculator.press on a fresh activity and reads both
 * displays through ExpressionFormatter.formatPlain. The expected strings are therefore the
 * plain-text form of the expressions, with fractions written as ((a)/(b)) and powers as a^(b). The
 * tests cover the order of operations, fraction and decimal output, syntax errors, templates with
 * several boxes and shifted keys.
 */
package com.tool.calculator.casio.fx991.es.plus.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.WindowManagerGlobal;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.display.BaseDisplayView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import casio.calculator.keyboard.FullKeyboardFragment;
import casio.engine.format.ExpressionFormatter;
import casio.view.button.CommandMode;

/**
 * COMPUTE through the launcher, pressing the keys of its keypad.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorActivityTest {
    private CalculatorActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        // Runs the work queued while the activity was built, so the first key press finds the
        // keyboard in place.
        StartCalculator.settle();
    }

    @Test
    public void computesInTheOrderOfOperations() throws Exception {
        press(R.id.btn_one, R.id.btn_add, R.id.btn_two, R.id.btn_multiply, R.id.btn_three, R.id.btn_equals);
        assertEquals("1+2*3", text(R.id.display_input));
        // Multiplication binds first: 1 + 6 = 7, not 3 × 3 = 9.
        assertEquals("7", text(R.id.display_output));
    }

    @Test
    public void showsAFractionAndTurnsItIntoADecimal() throws Exception {
        press(R.id.btn_one, R.id.btn_divied, R.id.btn_three, R.id.btn_equals);
        assertEquals("((1)/(3))", text(R.id.display_output));
        press(R.id.btn_s_to_d);
        // S⇔D turns the exact 1/3 into a decimal with ten digits after the point.
        assertEquals("0.3333333333", text(R.id.display_output));
    }

    @Test
    public void reportsTheSyntaxErrorOfAnIncompleteInput() throws Exception {
        press(R.id.btn_one, R.id.btn_add, R.id.btn_equals);
        // The dangling + gives the syntax error text in the output display instead of a number.
        assertEquals(activity.getString(R.string.syntax_error), text(R.id.display_output));
    }

    /**
     * Each template takes its boxes in order, ▶ moving to the next: the fraction, ∫ x² from 0 to 3,
     * d/dx x³ at 2, Σ x from 1 to 4 and log₂ 8.
     */
    @Test
    public void templatesTakeTheirBoxesInOrder() throws Exception {
        press(R.id.btn_frac, R.id.btn_three, R.id.btn_right, R.id.btn_four, R.id.btn_equals);
        assertEquals("((3)/(4))", text(R.id.display_output));
        press(R.id.btn_defined_integrate, R.id.btn_alpha, R.id.btn_closed_parentheses, R.id.btn_square,
                R.id.btn_right, R.id.btn_zero, R.id.btn_right, R.id.btn_three, R.id.btn_equals);
        // ALPHA ) enters x here; x³/3 from 0 to 3 is 27 / 3 = 9.
        assertEquals("9", text(R.id.display_output));
        press(R.id.btn_shift, R.id.btn_defined_integrate, R.id.btn_alpha, R.id.btn_closed_parentheses,
                R.id.btn_shift, R.id.btn_square, R.id.btn_right, R.id.btn_two, R.id.btn_equals);
        // SHIFT ∫ gives the derivative and SHIFT x² the cube, and d/dx x³ at 2 is 3 × 2² = 12.
        assertEquals("12", text(R.id.display_output));
        press(R.id.btn_shift, R.id.btn_log_n, R.id.btn_alpha, R.id.btn_closed_parentheses,
                R.id.btn_right, R.id.btn_one, R.id.btn_right, R.id.btn_four, R.id.btn_equals);
        // SHIFT log gives the sum: 1 + 2 + 3 + 4 = 10.
        assertEquals("10", text(R.id.display_output));
        press(R.id.btn_log_n, R.id.btn_two, R.id.btn_right, R.id.btn_eight, R.id.btn_equals);
        // 2³ = 8, so log₂ 8 is 3.
        assertEquals("3", text(R.id.display_output));
    }

    @Test
    public void keysDoWhatTheirLabelsSay() throws Exception {
        press(R.id.btn_equals);
        // = on an empty input shows the input_empty message in the output display.
        assertEquals(activity.getString(R.string.input_empty), text(R.id.display_output));
        // SHIFT °'" (FACT) factors the result and releases SHIFT
        press(R.id.btn_one, R.id.btn_two, R.id.btn_equals, R.id.btn_shift, R.id.btn_degree);
        // 12 = 2² × 3, written in plain form as 2^(2)*3.
        assertEquals("2^(2)*3", text(R.id.display_output));
        FullKeyboardFragment keyboard = (FullKeyboardFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("FullKeyboardFragment");
        // The keyboard's command mode is back to NORMAL, so the next key is not shifted.
        assertEquals(CommandMode.NORMAL, keyboard.getCurrentModel().getCommandMode());
        // SHIFT S⇔D switches between the fraction and the mixed fraction, S⇔D between it and the decimal
        press(R.id.btn_seven, R.id.btn_divied, R.id.btn_two, R.id.btn_equals, R.id.btn_shift, R.id.btn_s_to_d);
        // 7/2 = 3 + 1/2, shown as the whole part followed by the fraction.
        assertEquals("3((1)/(2))", text(R.id.display_output));
        press(R.id.btn_shift, R.id.btn_s_to_d);
        assertEquals("((7)/(2))", text(R.id.display_output));
        press(R.id.btn_s_to_d);
        assertEquals("3.5", text(R.id.display_output));
        press(R.id.btn_s_to_d);
        assertEquals("((7)/(2))", text(R.id.display_output));
        // decimal output again: a whole result shows no trailing .0
        press(R.id.btn_s_to_d, R.id.btn_seven, R.id.btn_multiply, R.id.btn_six, R.id.btn_equals);
        assertEquals("42", text(R.id.display_output));
        // ALPHA . (RanInt) inserts a random integer
        press(R.id.btn_clear, R.id.btn_alpha, R.id.btn_decimal_separator);
        // The value is random, so only its form, one or more digits, is checked.
        assertTrue(text(R.id.display_input).matches("[0-9]+"));
        // SHIFT 3 opens the DISTR menu
        press(R.id.btn_shift, R.id.btn_three);
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // The menu opens as a separate window, so it is taken as the last window view.
        assertNotNull(StartCalculator.findText(windows.get(windows.size() - 1), "normalpdf(x[,m,s])"));
    }

    /** °'" with the cursor before 12 puts 0° in front of it. */
    @Test
    public void degreeKeyAtTheStartPutsZeroDegreesFirst() throws Exception {
        press(R.id.btn_one, R.id.btn_two, R.id.btn_left, R.id.btn_left, R.id.btn_degree);
        assertEquals("0\u00b012", text(R.id.display_input));
    }

    private void press(int... keys) throws Exception {
        for (int key : keys) {
            StartCalculator.press(activity.findViewById(key));
        }
    }

    /**
     * Reads the expression held by the display, not its drawn text, and formats it as plain text.
     */
    private String text(int display) {
        return ExpressionFormatter.formatPlain(((BaseDisplayView) activity.findViewById(display)).getExpression());
    }
}
