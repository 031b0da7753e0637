/*
 * Drives MATRIX mode through the real keys and menus under Robolectric. chooseMatrixMode picks the
 * mode from the mode dialog, define fills a matrix through the editor, and matrixMenu inserts a
 * matrix name from the SHIFT 4 popup. Every key press and menu click is followed by
 * StartCalculator.settle, so the asserted output display already holds the finished result of the
 * background evaluation. Menu lists and pagers get a measure and layout pass by hand before their
 * rows are looked up, because rows only exist as views once they are laid out.
 */
package com.tool.calculator.casio.fx991.es.plus.main;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.display.BaseDisplayView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import casio.calculator.keyboard.FullKeyboardFragment;
import casio.engine.format.ExpressionFormatter;
import casio.view.button.CommandMode;

/**
 * MATRIX from the mode menu: MatA and MatB filled in the editor (size picker, cells), then
 * computed with from the keypad and the MATRIX menu (SHIFT 4).
 */
@RunWith(RobolectricTestRunner.class)
public class MatrixModeTest {
    /**
     * Tab positions in the ViewPager of the MATRIX menu, passed to matrixMenu as its tab.
     */
    private static final int EDIT = 0;
    private static final int NAMES = 1;
    /**
     * Item positions within a tab's list, used on both tabs to pick a matrix.
     */
    private static final int MAT_A = 0;
    private static final int MAT_B = 1;

    private CalculatorActivity activity;

    @Before
    public void setUp() throws Exception {
        // setup() takes the activity through create, start and resume, and settle then lets the
        // start-up work finish before any key is pressed.
        activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        StartCalculator.settle();
    }

    @Test
    public void computesWithTheMatricesOfTheEditor() throws Exception {
        chooseMatrixMode();
        // Cells go row by row, so MatA is {{1,2},{3,4}} and MatB is {{0,1},{1,0}}; MatA×MatB swaps
        // MatA's columns, giving {{2,1},{4,3}}.
        define(MAT_A, R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_four);
        define(MAT_B, R.id.btn_zero, R.id.btn_one, R.id.btn_one, R.id.btn_zero);

        matrixMenu(NAMES, MAT_A);
        press(R.id.btn_multiply);
        matrixMenu(NAMES, MAT_B);
        press(R.id.btn_equals);
        assertEquals("{{2,1},{4,3}}", output());

        // The det key sits on the secondary keyboard, and the closing bracket below ends det(. det
        // MatA = 1·4 − 2·3 = −2.
        press(R.id.btn_clear, R.id.btn_secondary_keyboard, R.id.btn_fun_det);
        matrixMenu(NAMES, MAT_A);
        press(R.id.btn_closed_parentheses, R.id.btn_equals);
        assertEquals("-2", output());

        // The reciprocal key is on the main keyboard. MatA⁻¹ is (1/−2)·{{4,−2},{−3,1}} =
        // {{−2,1},{3/2,−1/2}}, kept as exact fractions.
        press(R.id.btn_clear, R.id.btn_main_keyboard);
        matrixMenu(NAMES, MAT_A);
        press(R.id.btn_reciprocal, R.id.btn_equals);
        assertEquals("{{-2,1},{3/2,-1/2}}", output());

        // SHIFT on this key of the secondary keyboard gives the transpose, which mirrors MatA
        // across its diagonal.
        press(R.id.btn_clear, R.id.btn_secondary_keyboard, R.id.btn_shift, R.id.btn_fun_tr);
        matrixMenu(NAMES, MAT_A);
        press(R.id.btn_closed_parentheses, R.id.btn_equals);
        assertEquals("{{1,3},{2,4}}", output());
    }

    @Test
    public void singularMatrixErrorSaysSo() throws Exception {
        chooseMatrixMode();
        // Rows {1,2} and {2,4} give det 1·4 − 2·2 = 0, so there is no inverse and the output names
        // the singular matrix.
        define(MAT_A, R.id.btn_one, R.id.btn_two, R.id.btn_two, R.id.btn_four);
        matrixMenu(NAMES, MAT_A);
        press(R.id.btn_reciprocal, R.id.btn_equals);
        assertEquals(activity.getString(R.string.math_error) + ": Matrix {{1,2},{2,4}} is singular.", output());
    }

    private void chooseMatrixMode() throws Exception {
        press(R.id.btn_modes);
        // The mode list lives in the latest dialog. Rows are searched one position at a time
        // because the RecyclerView only creates views for rows that are laid out.
        RecyclerView modes = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        String title = activity.getString(R.string.mode_matrix_title);
        for (int position = 0; position < modes.getAdapter().getItemCount(); position++) {
            View row = showItem(modes, position);
            if (title.contentEquals(((TextView) row.findViewById(R.id.txt_name)).getText())) {
                row.findViewById(R.id.root_view).performClick();
                StartCalculator.settle();
                return;
            }
        }
        // Reached only when no row's name equals the MATRIX title.
        throw new AssertionError("no MATRIX in the mode menu");
    }

    /**
     * EDIT in the MATRIX menu, a 2×2 size, then each cell entered and the cursor moved right.
     */
    private void define(int matrix, int... cells) throws Exception {
        // Picking the matrix on the EDIT tab opens its editor; the size key then opens the size
        // picker.
        matrixMenu(EDIT, matrix);
        press(R.id.btn_change_size);
        View picker = null;
        // The size picker is a DialogFragment. The loop keeps the last one in the manager's list,
        // and if none is shown, picker stays null and findViewById below throws a
        // NullPointerException.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                picker = fragment.getView();
            }
        }
        // Row 1, column 1 of the picker's table, both counted from zero, is the cell that the
        // select button then confirms.
        ViewGroup secondRow = (ViewGroup) ((ViewGroup) picker.findViewById(R.id.table_layout)).getChildAt(1);
        secondRow.getChildAt(1).performClick();
        picker.findViewById(R.id.btn_select).performClick();
        StartCalculator.settle();
        // Before every cell but the first, the cursor moves right once, and each value is
        // committed with =. Four values therefore fill a 2×2 in row order.
        for (int i = 0; i < cells.length; i++) {
            if (i > 0) {
                touch(R.id.btn_right);
            }
            press(cells[i], R.id.btn_equals);
        }
        // AC leaves the editor, so the keypad types into the main expression again.
        press(R.id.btn_clear);
    }

    /**
     * SHIFT 4 opens the MATRIX menu; SHIFT stays on after it until pressed again.
     */
    private void matrixMenu(int tab, int item) throws Exception {
        // SHIFT toggles, so it is pressed only when it is off. Pressing it while it is on would
        // turn it off before 4 is pressed.
        if (commandMode() != CommandMode.SHIFT) {
            press(R.id.btn_shift);
        }
        press(R.id.btn_four);
        // The menu is a popup window, and Robolectric's application shadow hands back the one
        // shown last.
        ViewPager pager = Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.view_pager);
        // false skips the smooth scroll so the page switch is immediate; layout then positions the
        // pages.
        pager.setCurrentItem(tab, false);
        layout(pager);
        // The pager keeps neighbouring pages as children too. The page on screen is the child
        // whose left edge equals the pager's scroll offset.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                showItem((RecyclerView) page.findViewById(R.id.list_item_view), item).performClick();
                StartCalculator.settle();
            }
        }
        // Clears the SHIFT that stays on after the menu, so the next key in the test gets its
        // plain meaning.
        if (commandMode() == CommandMode.SHIFT) {
            press(R.id.btn_shift);
        }
    }

    private static View showItem(RecyclerView list, int position) {
        // Scrolling alone only requests a layout; the explicit layout pass creates the row's view.
        // findViewByPosition returns null if the row is still off screen.
        list.scrollToPosition(position);
        layout(list);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static void layout(View view) {
        // Exact 1000×1500 pixel specs give the view a real size to lay its children out in,
        // whatever size its window has under Robolectric.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 1500);
    }

    private CommandMode commandMode() {
        // The command mode, such as SHIFT, is read from the model of the keyboard fragment tagged
        // FullKeyboardFragment.
        return ((FullKeyboardFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("FullKeyboardFragment")).getCurrentModel().getCommandMode();
    }

    private void press(int... keys) throws Exception {
        for (int key : keys) {
            activity.findViewById(key).performClick();
            StartCalculator.settle();
        }
    }

    /**
     * The arrow keys answer touches (they repeat while held), not clicks.
     */
    private void touch(int key) throws Exception {
        View view = activity.findViewById(key);
        // One tap: both events share the down time, and the up comes 50 ms after it.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        StartCalculator.settle();
    }

    private String output() {
        // formatPlain turns the output display's expression into text such as {{2,1},{4,3}} for
        // comparing with strings.
        return ExpressionFormatter.formatPlain(((BaseDisplayView) activity.findViewById(R.id.display_output)).getExpression());
    }
}
