/*
 * Drives the calculator screen under Robolectric as a user would, by finding views by id or label
 * and clicking or touching them. The one test switches to vector mode, fills three vectors through
 * the EDIT tab of the VECTOR menu, and builds expressions by picking vector names from the NAMES
 * tab. It then compares the plain-text form of the output display with the expected result. Every
 * helper works on the single activity built in setUp. The mode must be chosen before any vector is
 * defined, and a vector must be defined before an expression uses it.
 */
package com.tool.calculator.casio.fx991.es.plus.main;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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

import casio.engine.format.ExpressionFormatter;

/**
 * VECTOR from the mode menu: VctA and VctB given their dimension and values in the editor, then
 * computed with from the keypad and the VECTOR menu (SHIFT 5).
 */
@RunWith(RobolectricTestRunner.class)
public class VectorModeTest {
    /**
     * Rebuilt before each test. Every helper looks its views up in this instance.
     */
    private CalculatorActivity activity;

    @Before
    public void setUp() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the first key is pressed.
        activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        StartCalculator.settle();
    }

    @Test
    public void computesWithTheVectorsOfTheEditor() throws Exception {
        chooseVectorMode();
        // Size index 1 with three values gives VctA = (1,2,3) and VctB = (4,5,6); VctC takes index
        // 0 with two values, (7,8). The menu label carries the current dimension, so VctC is found
        // as "[R3]" before its size is changed and as "[R2]" once it is set.
        define("VctA [R3]", 1, R.id.btn_one, R.id.btn_two, R.id.btn_three);
        define("VctB [R3]", 1, R.id.btn_four, R.id.btn_five, R.id.btn_six);
        define("VctC [R3]", 0, R.id.btn_seven, R.id.btn_eight);

        vector("VctA [R3]");
        press(R.id.btn_dot_product);
        vector("VctB [R3]");
        press(R.id.btn_equals);
        // Dot product: 1·4 + 2·5 + 3·6 = 4 + 10 + 18 = 32.
        assertEquals("32", output());

        press(R.id.btn_clear, R.id.btn_fun_cross);
        vector("VctA [R3]");
        // SHIFT ) goes between the two arguments of the cross product.
        press(R.id.btn_shift, R.id.btn_closed_parentheses);
        vector("VctB [R3]");
        press(R.id.btn_closed_parentheses, R.id.btn_equals);
        // Cross product (2·6−3·5, 3·4−1·6, 1·5−2·4) = (−3, 6, −3), shown as a list.
        assertEquals("List(-3,6,-3)", output());

        press(R.id.btn_clear, R.id.btn_shift, R.id.btn_hyp);
        vector("VctA [R3]");
        press(R.id.btn_equals);
        // The length of VctA stays exact: √(1+4+9) = √14.
        assertEquals("Sqrt(14)", output());

        press(R.id.btn_clear);
        vector("VctA [R3]");
        press(R.id.btn_add);
        vector("VctB [R3]");
        press(R.id.btn_equals);
        // Added element by element: (1+4, 2+5, 3+6).
        assertEquals("List(5,7,9)", output());

        // S⇔D with no result shown switches to decimal output: in FRAC the angle in degrees is
        // shown as the input itself, since its exact form reads right only in radians.
        press(R.id.btn_clear, R.id.btn_s_to_d, R.id.btn_vector_angle);
        vector("VctA [R3]");
        press(R.id.btn_shift, R.id.btn_closed_parentheses);
        vector("VctB [R3]");
        press(R.id.btn_closed_parentheses, R.id.btn_equals);
        // cos θ = 32 / √(14·77) ≈ 0.9746, which gives about 12.93315449 degrees.
        assertEquals("12.93315449", output());

        press(R.id.btn_clear);
        vector("VctA [R3]");
        press(R.id.btn_add);
        vector("VctC [R2]");
        press(R.id.btn_equals);
        // The expected text starts from the app's math_error string, so the check does not depend
        // on the language of the resources. Adding an R3 and an R2 vector must fail with this
        // message.
        assertEquals(activity.getString(R.string.math_error) + ": Objects of unequal length in {7,8}+{1,2,3} cannot be combined.", output());
    }

    private void chooseVectorMode() throws Exception {
        press(R.id.btn_modes);
        // The mode list lives in the latest dialog, not in the activity's own view tree.
        RecyclerView modes = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        String title = activity.getString(R.string.mode_vector_title);
        // RecyclerView only creates rows it has laid out, so each position is scrolled to and laid
        // out before its name is read.
        for (int position = 0; position < modes.getAdapter().getItemCount(); position++) {
            View row = showItem(modes, position);
            if (title.contentEquals(((TextView) row.findViewById(R.id.txt_name)).getText())) {
                // The click goes to root_view, not to the label. The loop returns after the first
                // matching title.
                row.findViewById(R.id.root_view).performClick();
                StartCalculator.settle();
                return;
            }
        }
        // Reached only when no row carries the VECTOR title.
        throw new AssertionError("no VECTOR in the mode menu");
    }

    /**
     * EDIT in the VECTOR menu, a dimension from the size list, then each value entered and the
     * cursor moved right.
     */
    private void define(String vector, int size, int... values) throws Exception {
        vectorMenu("EDIT", vector);
        press(R.id.btn_change_size);
        // The size choices come up as a list in an AlertDialog opened by btn_change_size.
        ListView sizes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The row view, position and id all use the same index. Index 0 gave a two-value vector
        // and index 1 a three-value one in the test above.
        sizes.performItemClick(sizes.getChildAt(size), size, size);
        StartCalculator.settle();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                touch(R.id.btn_right);
            }
            // Each value key is followed by = to store that cell. From the second value on, the
            // right arrow moves the cursor first.
            press(values[i], R.id.btn_equals);
        }
        press(R.id.btn_clear);
    }

    private void vector(String name) throws Exception {
        // Choosing a name in the NAMES tab puts that vector into the expression being typed.
        vectorMenu("NAMES", name);
    }

    /**
     * SHIFT 5 opens the VECTOR menu.
     */
    private void vectorMenu(String tab, String item) throws Exception {
        press(R.id.btn_shift, R.id.btn_five);
        // The menu is a PopupWindow, so it is reached through the application's latest popup
        // rather than the activity's views.
        View menu = Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        com.google.android.material.tabs.TabLayout tabs = menu.findViewById(R.id.tab_layout);
        ViewPager pager = menu.findViewById(R.id.view_pager);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (tab.contentEquals(tabs.getTabAt(i).getText())) {
                // Jumping without smooth scrolling puts the pager at its final scroll position at
                // once.
                pager.setCurrentItem(i, false);
            }
        }
        // The pager is laid out by hand so its pages get positions. The visible page is then the
        // child whose left edge equals the pager's scrollX.
        layout(pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                View row = StartCalculator.findText(page, item);
                // findText may match a label inside a row, so the search climbs parents to the
                // first view that has a click listener.
                while (!row.hasOnClickListeners()) {
                    row = (View) row.getParent();
                }
                row.performClick();
                StartCalculator.settle();
            }
        }
    }

    private static View showItem(RecyclerView list, int position) {
        // Scrolling first, then laying out, lets the layout manager create the row.
        // findViewByPosition then returns it.
        list.scrollToPosition(position);
        layout(list);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static void layout(View view) {
        // Both sides use EXACTLY, so the view is sized 1000 by 1500 px whatever its layout params
        // ask for.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 1500);
    }

    private void press(int... keys) throws Exception {
        for (int key : keys) {
            // Keys act one at a time. StartCalculator.settle runs after each click, before the
            // next key is looked up.
            activity.findViewById(key).performClick();
            StartCalculator.settle();
        }
    }

    /**
     * The arrow keys answer touches (they repeat while held), not clicks.
     */
    private void touch(int key) throws Exception {
        View view = activity.findViewById(key);
        long now = SystemClock.uptimeMillis();
        // Down and up share the same downTime and land at (1,1), inside the view. The release
        // comes 50 ms after the press, a short tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        StartCalculator.settle();
    }

    private String output() {
        View display = activity.findViewById(R.id.display_output);
        // The output display is normally a BaseDisplayView, whose expression is formatted as plain
        // text.
        if (display instanceof BaseDisplayView) {
            return ExpressionFormatter.formatPlain(((BaseDisplayView) display).getExpression());
        }
        // For any other view this returns its string form, so assertEquals fails with a readable
        // mismatch instead of a ClassCastException.
        return String.valueOf(display);
    }
}
