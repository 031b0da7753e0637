package com.tool.calculator.casio.fx991.es.plus.main;

import static org.junit.Assert.assertEquals;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.display.BaseDisplayView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import casio.engine.format.ExpressionFormatter;

/**
 * COMPUTE through the launcher, pressing the keys of its keypad.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorActivityTest {
    private CalculatorActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        StartCalculator.settle();
    }

    @Test
    public void computesInTheOrderOfOperations() throws Exception {
        press(R.id.btn_one, R.id.btn_add, R.id.btn_two, R.id.btn_multiply, R.id.btn_three, R.id.btn_equals);
        assertEquals("1+2*3", text(R.id.display_input));
        assertEquals("7", text(R.id.display_output));
    }

    @Test
    public void showsAFractionAndTurnsItIntoADecimal() throws Exception {
        press(R.id.btn_one, R.id.btn_divied, R.id.btn_three, R.id.btn_equals);
        assertEquals("((1)/(3))", text(R.id.display_output));
        press(R.id.btn_s_to_d);
        assertEquals("0.3333333333", text(R.id.display_output));
    }

    @Test
    public void reportsTheSyntaxErrorOfAnIncompleteInput() throws Exception {
        press(R.id.btn_one, R.id.btn_add, R.id.btn_equals);
        assertEquals(activity.getString(R.string.syntax_error), text(R.id.display_output));
    }

    private void press(int... keys) throws Exception {
        for (int key : keys) {
            activity.findViewById(key).performClick();
            StartCalculator.settle();
        }
    }

    private String text(int display) {
        return ExpressionFormatter.formatPlain(((BaseDisplayView) activity.findViewById(display)).getExpression());
    }
}
