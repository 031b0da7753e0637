/*
 * Puts the calculator activity into COMPLEX mode under Robolectric, then checks the plain text of
 * its result display after key sequences. setUp opens the mode dialog, lays out its list so the
 * complex row is bound, and clicks that row, so every test starts in COMPLEX mode. press clicks
 * key views by id and settles after each one. menu opens the SHIFT 2 window and clicks an item by
 * its label, and text formats a display's expression model into a string for assertEquals.
 */
package com.tool.calculator.casio.fx991.es.plus.main;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManagerGlobal;

import androidx.recyclerview.widget.RecyclerView;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.display.BaseDisplayView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import casio.engine.format.ExpressionFormatter;

/**
 * COMPLEX mode, picked from the mode menu, pressing the keys of its keypad (ENG gives i there)
 * and the items of its menu (SHIFT 2), on a screen tall enough for the whole menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ComplexModeTest {
    /**
     * Assigned in setUp and read by press and text.
     */
    private CalculatorActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        StartCalculator.settle();
        press(R.id.btn_modes);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView modes = dialog.findViewById(R.id.recycler_view);
        // measure(0, 0) passes unspecified specs, and a 4000 px tall layout lets the RecyclerView
        // bind every mode row, so findText can reach the complex row even when it sits low in the
        // list.
        modes.measure(0, 0);
        modes.layout(0, 0, 1000, 4000);
        click(modes, activity.getString(R.string.mode_complex_title));
    }

    @Test
    public void calculatesWithComplexNumbersInEitherResultForm() throws Exception {
        // (1+2i)(3-i) = 3 - i + 6i - 2i² = 5 + 5i. ENG enters the imaginary unit, which
        // formatPlain writes as I.
        press(R.id.btn_open_parentheses, R.id.btn_one, R.id.btn_add, R.id.btn_two, R.id.btn_eng,
                R.id.btn_closed_parentheses, R.id.btn_multiply, R.id.btn_open_parentheses, R.id.btn_three,
                R.id.btn_subtract, R.id.btn_eng, R.id.btn_closed_parentheses, R.id.btn_equals);
        assertEquals("5+5I", text(R.id.display_output));

        press(R.id.btn_clear, R.id.btn_one, R.id.btn_divied, R.id.btn_zero, R.id.btn_equals);
        // Division by zero shows the math-error text followed by the failed expression in the
        // output display; no exception reaches the test.
        assertEquals(activity.getString(R.string.math_error) + ": 1/0", text(R.id.display_output));

        // commit writes synchronously, unlike apply, so the next evaluation already reads the
        // polar output setting.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString(activity.getString(R.string.key_def_output_complex),
                        activity.getString(R.string.value_complex_output_polar)).commit();
        press(R.id.btn_clear, R.id.btn_three, R.id.btn_add, R.id.btn_four, R.id.btn_eng, R.id.btn_equals);
        // 3+4i in polar form has modulus sqrt(9+16) = 5 and argument atan2(4, 3) ≈ 53.13010235, so
        // the angle unit in force is degrees.
        assertEquals("5\u222053.13010235", text(R.id.display_output));
    }

    @Test
    public void givesTheConjugateArgumentAndPartsFromTheComplexMenu() throws Exception {
        menu("Conjg");
        press(R.id.btn_three, R.id.btn_add, R.id.btn_four, R.id.btn_eng, R.id.btn_equals);
        // The item is chosen before its operand is typed, so it acts as a prefix: the conjugate of
        // 3+4i is 3-4i.
        assertEquals("3-4I", text(R.id.display_output));

        press(R.id.btn_clear);
        menu("Arg");
        press(R.id.btn_eng, R.id.btn_equals);
        // The argument of i alone is 90 degrees.
        assertEquals("90", text(R.id.display_output));

        press(R.id.btn_clear);
        menu("Im");
        press(R.id.btn_three, R.id.btn_add, R.id.btn_four, R.id.btn_eng, R.id.btn_equals);
        // Im keeps the imaginary part, 4 of 3+4i.
        assertEquals("4", text(R.id.display_output));

        press(R.id.btn_clear, R.id.btn_one, R.id.btn_add, R.id.btn_eng);
        // Unlike the items above, this conversion is chosen after the operand 1+i. |1+i| = sqrt(2)
        // stays exact, and its argument is 45 degrees.
        menu(" \u25bar\u2220\u03c6");
        press(R.id.btn_equals);
        assertEquals("Sqrt(2)\u222045", text(R.id.display_output));
    }

    /**
     * Opens the complex menu with SHIFT 2 and clicks the item of the given title.
     */
    private void menu(String title) throws Exception {
        press(R.id.btn_shift, R.id.btn_two);
        // The newest window view is taken as the menu just opened, so nothing else may add a
        // window between SHIFT 2 and this line.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        click(windows.get(windows.size() - 1), title);
    }

    /**
     * Clicks the row that shows the given text.
     */
    private static void click(View root, String text) throws Exception {
        View row = StartCalculator.findText(root, text);
        // findText can return the label itself, so the loop climbs to the first ancestor that has
        // a click listener. Some ancestor must have one.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Settling lets the click's posted work run, such as closing the menu or switching modes,
        // before the next key.
        StartCalculator.settle();
    }

    private void press(int... keys) throws Exception {
        for (int key : keys) {
            // Settling after each key, not once at the end, means a key's posted work, such as an
            // evaluation, is done before the next key reads the state.
            activity.findViewById(key).performClick();
            StartCalculator.settle();
        }
    }

    private String text(int display) {
        // Reads the display's expression model, not drawn pixels, so results compare as strings
        // such as "5+5I".
        return ExpressionFormatter.formatPlain(((BaseDisplayView) activity.findViewById(display)).getExpression());
    }
}
