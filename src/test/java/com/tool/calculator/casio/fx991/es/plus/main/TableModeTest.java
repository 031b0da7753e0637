/*
 * Enters f(x), g(x), Start, End and Step at TABLE mode's prompts and reads the resulting table
 * from the matrix view. chooseTableMode picks the mode from the mode dialog. prompt reads the hint
 * and the entry while the input is shown, and table flattens the rows once the input is hidden.
 * Each press settles, so the prompt or the table is up to date. DEL is tapped with touch events
 * because it takes no click.
 */
package com.tool.calculator.casio.fx991.es.plus.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.display.BaseDisplayView;
import com.tool.calculator.casio.fx991.es.plus.view.matrix.MatrixView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import casio.engine.format.ExpressionFormatter;

/**
 * TABLE from the mode menu: f(x), g(x), Start, End and Step entered at their prompts, then the
 * table of x, f(x) and g(x).
 */
@RunWith(RobolectricTestRunner.class)
public class TableModeTest {
    private CalculatorActivity activity;

    @Test
    public void fillsTheTableAndRebuildsItForANewRange() throws Exception {
        launch();
        chooseTableMode();
        assertEquals("f(x)=", text(R.id.display_hint));
        // ALPHA followed by the bracket key types x, so f(x) = x² here and g(x) = x + 1 below.
        press(R.id.btn_alpha, R.id.btn_closed_parentheses, R.id.btn_square, R.id.btn_equals);
        assertEquals("g(x)=", text(R.id.display_hint));
        press(R.id.btn_alpha, R.id.btn_closed_parentheses, R.id.btn_add, R.id.btn_one, R.id.btn_equals);
        // Start 1, End 5 and Step 1 give x = 1 to 5, with rows of x, x² and x + 1.
        press(R.id.btn_one, R.id.btn_equals, R.id.btn_five, R.id.btn_equals, R.id.btn_one, R.id.btn_equals);
        assertEquals("1,1,2 | 2,4,3 | 3,9,4 | 4,16,5 | 5,25,6", table());
        // No unsupported-function toast means both functions were accepted.
        assertFalse(ShadowToast.showedToast(activity.getString(R.string.message_unsupported_function)));

        // AC goes back to the f(x) prompt; = keeps each stored entry up to End.
        press(R.id.btn_clear);
        assertEquals("f(x)= x^(2)", prompt());
        press(R.id.btn_equals, R.id.btn_equals, R.id.btn_equals);
        assertEquals("End? 5", prompt());
        // DEL removes the stored 5, so 3 becomes the new End.
        deleteKey();
        press(R.id.btn_three, R.id.btn_equals);
        assertEquals("Step? 1", prompt());
        press(R.id.btn_equals);
        // Only the range changed, so the same functions give three rows.
        assertEquals("1,1,2 | 2,4,3 | 3,9,4", table());
    }

    @Test
    public void aZeroStepOrMoreThan200RowsIsAMathError() throws Exception {
        launch();
        chooseTableMode();
        // f(x) = x, g(x) left empty, Start 1, End 202, Step 1: 202 rows.
        press(R.id.btn_alpha, R.id.btn_closed_parentheses, R.id.btn_equals, R.id.btn_equals);
        // Start 1 to End 202 is two rows past 200, and the output shows the error text.
        press(R.id.btn_one, R.id.btn_equals, R.id.btn_two, R.id.btn_zero, R.id.btn_two, R.id.btn_equals,
                R.id.btn_one, R.id.btn_equals);
        assertEquals("Math ERROR: Too many rows", text(R.id.display_output));

        // The same entries with Step 0.
        press(R.id.btn_clear, R.id.btn_equals, R.id.btn_equals, R.id.btn_equals, R.id.btn_equals);
        deleteKey();
        press(R.id.btn_zero, R.id.btn_equals);
        // A step of 0 gives the same "Too many rows" text.
        assertEquals("Math ERROR: Too many rows", text(R.id.display_output));
    }

    @Test
    public void withoutGxTheTableHasTwoColumns() throws Exception {
        launch();
        // The g(x) preference is turned off before the mode is chosen, and commit writes it at
        // once.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean(activity.getString(R.string.pref_key_table_use_gx), false).commit();
        chooseTableMode();
        press(R.id.btn_alpha, R.id.btn_closed_parentheses, R.id.btn_square, R.id.btn_equals);
        // Without g(x), the prompt after f(x) is Start.
        assertEquals("Start?", text(R.id.display_hint));
        press(R.id.btn_one, R.id.btn_equals, R.id.btn_two, R.id.btn_equals, R.id.btn_one, R.id.btn_equals);
        // Start 1, End 2 and Step 1 give only x and x² in each row.
        assertEquals("1,1 | 2,4", table());
    }

    private void launch() throws Exception {
        activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        StartCalculator.settle();
    }

    private void chooseTableMode() throws Exception {
        press(R.id.btn_modes);
        // Rows are laid out one position at a time, so findViewByPosition has a view to read.
        RecyclerView modes = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        String title = activity.getString(R.string.mode_table_title);
        for (int position = 0; position < modes.getAdapter().getItemCount(); position++) {
            modes.scrollToPosition(position);
            modes.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
            modes.layout(0, 0, 1000, 1500);
            View row = modes.getLayoutManager().findViewByPosition(position);
            if (title.contentEquals(((TextView) row.findViewById(R.id.txt_name)).getText())) {
                row.findViewById(R.id.root_view).performClick();
                StartCalculator.settle();
                return;
            }
        }
        // Thrown only when no row shows the TABLE title.
        throw new AssertionError("no TABLE in the mode menu");
    }

    /**
     * The prompt and the entry, while the input is shown.
     */
    private String prompt() {
        // Fails while the input is hidden, as it is whenever the table is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.container_input).getVisibility());
        // A hint "End?" and an entry "5" give "End? 5".
        return text(R.id.display_hint) + " " + text(R.id.display_input);
    }

    /**
     * The rows of x, f(x) (and g(x)), while the table is shown.
     */
    private String table() throws Exception {
        // The last = evaluates Step, and its result starts the table.
        StartCalculator.settle();
        assertEquals(View.GONE, activity.findViewById(R.id.container_input).getVisibility());
        MatrixView matrix = activity.findViewById(R.id.matrix_display_view);
        assertEquals(View.VISIBLE, matrix.getVisibility());
        StringBuilder rows = new StringBuilder();
        // Cells are joined by commas and rows by " | ", so a table of the rows 1,1 and 2,4 reads
        // "1,1 | 2,4".
        for (int row = 0; row < matrix.getRowSize(); row++) {
            for (int col = 0; col < matrix.getColSize(); col++) {
                rows.append(col > 0 ? "," : row > 0 ? " | " : "").append(ExpressionFormatter.formatPlain(
                        ((BaseDisplayView) matrix.getCell(row, col)).getExpression()));
            }
        }
        return rows.toString();
    }

    private String text(int id) {
        return ExpressionFormatter.formatPlain(((BaseDisplayView) activity.findViewById(id)).getExpression());
    }

    /**
     * DEL answers touches (it repeats while held), not clicks.
     */
    private void deleteKey() throws Exception {
        View view = activity.findViewById(R.id.btn_delete);
        long now = SystemClock.uptimeMillis();
        // One tap: both events share the down time, and the up follows 50 ms later.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        StartCalculator.settle();
    }

    private void press(int... keys) throws Exception {
        for (int key : keys) {
            // These are clicks only; DEL goes through deleteKey.
            activity.findViewById(key).performClick();
            StartCalculator.settle();
        }
    }
}
