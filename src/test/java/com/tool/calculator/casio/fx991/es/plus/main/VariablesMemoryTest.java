/*
 * Drives CalculatorActivity under Robolectric by pressing keypad buttons one at a time, then
 * checks the plain-text form of the input and output displays. Each test first calls start(),
 * which builds, sets up and settles the activity. The press, memory, text and variables helpers
 * all act on the activity field that start() assigns, so start() must run before any of them. The
 * first test also destroys and rebuilds the activity to check that variables, memory and the last
 * input survive a restart.
 */
package com.tool.calculator.casio.fx991.es.plus.main;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.display.BaseDisplayView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import casio.calculator.dialogs.VariableFragment;
import casio.e.registry.Registry;
import casio.engine.format.ExpressionFormatter;

/**
 * Variables, memory and Ans in COMPUTE, pressing the keys of the keypad: STO (SHIFT RCL), the
 * variable keys (ALPHA), RCL, M+ and M- (SHIFT M+), Ans, and the variable list.
 */
@RunWith(RobolectricTestRunner.class)
public class VariablesMemoryTest {
    private ActivityController<CalculatorActivity> controller;
    private CalculatorActivity activity;

    @Before
    @After
    public void clearVariables() {
        Registry.clear();
    }

    @Test
    public void storesRecallsAndKeepsVariablesMemoryAndAns() throws Exception {
        start();
        // SHIFT RCL acts as STO and (-) picks A, so 5 goes into A and the output shows the
        // assignment.
        press(R.id.btn_five, R.id.btn_shift, R.id.btn_rcl, R.id.btn_neg);
        assertEquals("5->A", text(R.id.display_output));
        // ALPHA (-) reads A, so 5×2 gives 10.
        press(R.id.btn_clear, R.id.btn_alpha, R.id.btn_neg, R.id.btn_multiply, R.id.btn_two, R.id.btn_equals);
        assertEquals("10", text(R.id.display_output));
        // RCL (-) recalls A, so the result is its stored value, 5.
        press(R.id.btn_clear, R.id.btn_rcl, R.id.btn_neg, R.id.btn_equals);
        assertEquals("5", text(R.id.display_output));
        // the integral binds x inside it only: ∫₀¹x dx + X with 2 in X
        press(R.id.btn_clear, R.id.btn_two, R.id.btn_shift, R.id.btn_rcl, R.id.btn_closed_parentheses);
        press(R.id.btn_clear, R.id.btn_defined_integrate, R.id.btn_alpha, R.id.btn_closed_parentheses,
                R.id.btn_right, R.id.btn_zero, R.id.btn_right, R.id.btn_one, R.id.btn_right,
                R.id.btn_add, R.id.btn_alpha, R.id.btn_closed_parentheses, R.id.btn_equals);
        // The integral from 0 to 1 of x is 1/2 and X holds 2, so 1/2+2 gives 5/2, shown as a
        // fraction.
        assertEquals("((5)/(2))", text(R.id.display_output));

        press(R.id.btn_clear, R.id.btn_two, R.id.btn_add, R.id.btn_three, R.id.btn_equals);
        // Ans holds the previous result 2+3=5, so Ans×2 gives 10.
        press(R.id.btn_clear, R.id.btn_ans, R.id.btn_multiply, R.id.btn_two, R.id.btn_equals);
        assertEquals("10", text(R.id.display_output));

        // The M indicator is hidden before any M+, and the first M+ makes it visible.
        assertEquals(View.GONE, activity.findViewById(R.id.txt_m_value).getVisibility());
        memory(R.id.btn_three, R.id.btn_m_plus);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_m_value).getVisibility());
        memory(R.id.btn_four, R.id.btn_m_plus);
        // SHIFT M+ is M-, so memory ends at 3+4-1 = 6, which RCL M+ then recalls.
        memory(R.id.btn_one, R.id.btn_shift, R.id.btn_m_plus);
        press(R.id.btn_clear, R.id.btn_rcl, R.id.btn_m_plus, R.id.btn_equals);
        assertEquals("6", text(R.id.display_output));

        // A new start of the app: the variables come back from what the last stop saved.
        controller.pause().stop().destroy();
        // Clearing the Registry between stop and start makes the later checks depend on the saved
        // state, not on values still held in the Registry.
        Registry.clear();
        start();
        // The last input comes back too, with the cursor after it.
        assertEquals("M", text(R.id.display_input));
        // With M=6 and A=5, M+A+M gives 17.
        press(R.id.btn_add, R.id.btn_alpha, R.id.btn_neg, R.id.btn_add, R.id.btn_alpha, R.id.btn_m_plus, R.id.btn_equals);
        assertEquals("17", text(R.id.display_output));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_m_value).getVisibility());
    }

    @Test
    public void listsInsertsAndClearsTheVariables() throws Exception {
        // The keyboard style whose SHIFT STO (RCL) opens the list of the variables.
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(
                app.getString(R.string.pref_key_keyboard_style), app.getString(R.string.pref_keyboard_classwiz)).commit();
        start();
        // In this keyboard style RCL alone acts as STO, so 7 goes into A.
        press(R.id.btn_seven, R.id.btn_rcl, R.id.btn_neg);
        assertEquals("7->A", text(R.id.display_output));

        press(R.id.btn_clear, R.id.btn_shift, R.id.btn_rcl);
        // Row 0 is A, the first variable in the list.
        BaseDisplayView rowA = variables().getChildAt(0).findViewById(R.id.value);
        assertEquals("A=7", ExpressionFormatter.formatPlain(rowA.getExpression()));
        // Tapping the row inserts A into the input, so A×2 gives 14.
        rowA.performClick();
        press(R.id.btn_multiply, R.id.btn_two, R.id.btn_equals);
        assertEquals("14", text(R.id.display_output));

        press(R.id.btn_shift, R.id.btn_rcl);
        // The list's clear button asks for confirmation. Its positive button confirms, and settle
        // lets the list redraw before row A is checked for an empty value.
        variables().getRootView().findViewById(R.id.btn_clear).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartCalculator.settle();
        assertEquals("A=", ExpressionFormatter.formatPlain(
                ((BaseDisplayView) variables().getChildAt(0).findViewById(R.id.value)).getExpression()));
    }

    /**
     * The rows of the open variable list.
     */
    private RecyclerView variables() throws Exception {
        StartCalculator.settle();
        // The list is found by the tag of its class name, so it must already have been opened with
        // SHIFT RCL.
        VariableFragment list = (VariableFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(VariableFragment.class.getName());
        RecyclerView rows = list.getView().findViewById(R.id.recycler_view);
        // Measuring and laying out the list at a fixed 1000 by 4000 size makes the RecyclerView
        // create its row views, so that getChildAt can reach them.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        return rows;
    }

    private void start() throws Exception {
        controller = Robolectric.buildActivity(CalculatorActivity.class).setup();
        activity = controller.get();
        StartCalculator.settle();
    }

    /**
     * Types a number, lets its instant result come in, then presses the memory keys.
     */
    private void memory(int number, int... keys) throws Exception {
        press(R.id.btn_clear, number);
        StartCalculator.settle();
        press(keys);
    }

    private void press(int... keys) throws Exception {
        for (int key : keys) {
            // Keys are pressed in the given order, each through StartCalculator.press.
            StartCalculator.press(activity.findViewById(key));
        }
    }

    private String text(int display) {
        return ExpressionFormatter.formatPlain(((BaseDisplayView) activity.findViewById(display)).getExpression());
    }
}
