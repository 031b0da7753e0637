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

import casio.calculator.mode.ModeRegistry;
import casio.engine.format.ExpressionFormatter;

/**
 * A linear system in two unknowns from the mode menu: each coefficient typed and entered with
 * "=" into the next cell of the grid, then "=" solves and pages through x and y.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class EquationModesTest {
    private CalculatorActivity activity;

    @Test
    public void solvesALinearSystemInTwoUnknowns() throws Exception {
        activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        StartCalculator.settle();
        chooseMode(ModeRegistry.SYSTEM_TWO_VARS.getTitle(activity));

        // x + y = 3, x - y = 1
        press(R.id.btn_one, R.id.btn_equals, R.id.btn_one, R.id.btn_equals, R.id.btn_three, R.id.btn_equals);
        press(R.id.btn_one, R.id.btn_equals, R.id.btn_neg, R.id.btn_one, R.id.btn_equals, R.id.btn_one, R.id.btn_equals);

        press(R.id.btn_equals);
        assertEquals("x=", text(R.id.display_input));
        assertEquals("2", text(R.id.display_output));
        press(R.id.btn_equals);
        assertEquals("y=", text(R.id.display_input));
        assertEquals("1", text(R.id.display_output));
    }

    private void chooseMode(CharSequence title) throws Exception {
        press(R.id.btn_modes);
        RecyclerView modes = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        for (int position = 0; position < modes.getAdapter().getItemCount(); position++) {
            modes.scrollToPosition(position);
            modes.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
            modes.layout(0, 0, 1000, 1500);
            View row = modes.getLayoutManager().findViewByPosition(position);
            if (hasText(row, title.toString())) {
                row.findViewById(R.id.root_view).performClick();
                StartCalculator.settle();
                return;
            }
        }
        throw new AssertionError("no " + title + " in the mode menu");
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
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
            StartCalculator.settle();
        }
    }

    private String text(int display) {
        return ExpressionFormatter.formatPlain(((BaseDisplayView) activity.findViewById(display)).getExpression());
    }
}
