/*
 * Robolectric tests that switch the calculator to the TI-84 keyboard and then drive it through key
 * clicks, arrow-key touches and menu popups. The @Before step opens settings from the calculator
 * and changes the keyboard-style preference on the settings' keyboard page. It then hands the
 * settings result back so the calculator rebuilds with the new keyboard. Each test presses keys
 * with press, picks menu entries with menuItem, and reads a display with text, which formats a
 * BaseDisplayView's expression as plain text. Every helper calls StartCalculator.settle after each
 * action, so later reads see the work that a key started.
 */
package com.tool.calculator.casio.fx991.es.plus.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.graph.GraphActivity;
import com.tool.calculator.casio.fx991.es.plus.settings.SettingsActivity;
import com.tool.calculator.casio.fx991.es.plus.view.display.BaseDisplayView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import casio.engine.format.ExpressionFormatter;
import casio.graph.GraphDocumentReader;
import casio.graph.items.FunctionGraph;
import casio.graph.items.GraphFunction2;
import ti84.Ti84Contract;

/**
 * The TI-84 calculator: the TI-84 keyboard chosen in the settings runs it. Its home screen, 2ND and
 * ALPHA, the menus that insert their items, the syntax error, lists; Y1 = X² plotted from the graph
 * data editor and [A] edited in the matrix editor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class Ti84CalculatorTest {
    /**
     * Index of the keyboard page in the settings ViewPager; it also forms part of the tag under
     * which that page's fragment is found.
     */
    private static final int PAGE_KEYBOARD = 1;
    /**
     * Intent extra whose value is the path of the graph document file given to the graph activity;
     * the graph test reads the plotted functions back from that file.
     */
    private static final String DOCUMENT = "casio.graph.v2.ytivitcAhparG_MdZfxHlmsQgRzNMbPtGbALFRezo_Qj.KEY_DOCUMENT_FILE";

    /**
     * Shared by the setup and the tests; calculator is fetched from it again once the keyboard
     * change has been applied.
     */
    private ActivityController<CalculatorActivity> controller;
    private CalculatorActivity calculator;

    @Before
    public void chooseTheTi84Keyboard() throws Exception {
        // setup() takes the activity through create, start and resume, so its views and fragments
        // exist before the first settle.
        controller = Robolectric.buildActivity(CalculatorActivity.class).setup();
        calculator = controller.get();
        StartCalculator.settle();
        calculator.findViewById(R.id.btn_setting).performClick();
        // The settings button starts the settings screen for a result; the intent is taken from
        // the shadow because Robolectric records started activities instead of launching them.
        Intent intent = shadowOf(calculator).getNextStartedActivityForResult().intent;
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        ViewPager pager = settings.findViewById(R.id.view_pager);
        // false jumps straight to the page; idling the main looper then runs the pending fragment
        // work, so the page fragment exists before it is looked up.
        pager.setCurrentItem(PAGE_KEYBOARD, false);
        shadowOf(Looper.getMainLooper()).idle();
        // A pager adapter that holds fragments tags each page "android:switcher:" plus the pager
        // id and the page index.
        Fragment page = settings.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + PAGE_KEYBOARD);
        ListPreference style = ((PreferenceFragmentCompat) page)
                .findPreference(settings.getString(R.string.pref_key_keyboard_style));
        String ti84 = settings.getString(R.string.pref_keyboard_ti84);
        // Calling the change listener first does what a user's choice would do: the listener can
        // apply side effects or refuse the value, and a refused value is never stored.
        if (style.callChangeListener(ti84)) {
            style.setValue(ti84);
        }
        settings.finish();
        // The two activities are built separately, so the settings result is delivered to the
        // calculator through its shadow, as onActivityResult would receive it.
        shadowOf(calculator).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), null);
        // the calculator is drawn again with the TI-84 keyboard
        StartCalculator.settle();
        calculator = controller.get();
    }

    @Test
    public void homeScreenKeysMenusAndErrors() throws Exception {
        // The expression moves to the previous display after equals; 2+3*4 gives 14 because 3*4 =
        // 12 is taken first, then 2+12.
        press(R.id.btn_two, R.id.btn_add, R.id.btn_three, R.id.btn_multiply, R.id.btn_four, R.id.btn_equals);
        assertEquals("2+3*4", text(R.id.previous_display_input));
        assertEquals("14", text(R.id.previous_display_output));

        // 2ND 1 is L1, ALPHA MATH is a
        press(R.id.btn_shift, R.id.btn_one, R.id.btn_alpha, R.id.btn_ti84_math);
        // No equals has been pressed, so both tokens are still in the input display, joined as
        // L1a.
        assertEquals("L1a", text(R.id.display_input));

        // MATH opens a tabbed popup; after iPart( is inserted, 4.5) completes it, and iPart(4.5) =
        // 4.
        press(R.id.btn_clear, R.id.btn_ti84_math);
        menuItem("NUMBER", "iPart(value)");
        press(R.id.btn_four, R.id.btn_decimal_separator, R.id.btn_five, R.id.btn_closed_parentheses, R.id.btn_equals);
        assertEquals("4", text(R.id.previous_display_output));

        // a list times a number: 2ND ( opens the list
        press(R.id.btn_clear, R.id.btn_shift, R.id.btn_open_parentheses, R.id.btn_one, R.id.btn_comma, R.id.btn_two,
                R.id.btn_comma, R.id.btn_three, R.id.btn_closed_parentheses, R.id.btn_multiply, R.id.btn_two,
                R.id.btn_equals);
        // A list times a number multiplies each element: {1,2,3}*2 gives 1*2, 2*2, 3*2.
        assertEquals("List(2,4,6)", text(R.id.previous_display_output));

        // 2ND STAT is LIST
        press(R.id.btn_clear, R.id.btn_shift, R.id.btn_ti84_stat);
        menuItem("MATH", "max(listA[,listB])");
        // The first closing parenthesis ends the list and the second ends max(, so max({1,5,3}) =
        // 5.
        press(R.id.btn_shift, R.id.btn_open_parentheses, R.id.btn_one, R.id.btn_comma, R.id.btn_five, R.id.btn_comma,
                R.id.btn_three, R.id.btn_closed_parentheses, R.id.btn_closed_parentheses, R.id.btn_equals);
        assertEquals("5", text(R.id.previous_display_output));

        press(R.id.btn_clear, R.id.btn_ti84_stat);
        // Without 2ND, STAT opens a menu with only these two tabs; it is closed before the next
        // key opens another popup.
        assertEquals("[Statistic, Curve Fitting]", tabs().toString());
        latestPopup().dismiss();
        // 2ND APPS is ANGLE
        press(R.id.btn_shift, R.id.btn_ti84_apps);
        menuItem("ANGLE", "radianToDegree(rad)");
        // 2ND ^ inserts π, so radianToDegree(π) = 180.
        press(R.id.btn_shift, R.id.btn_power, R.id.btn_closed_parentheses, R.id.btn_equals);
        assertEquals("180", text(R.id.previous_display_output));

        // An operator with no right operand cannot be evaluated; the error appears as a dialog,
        // and its standard message view is read.
        press(R.id.btn_clear, R.id.btn_two, R.id.btn_add, R.id.btn_equals);
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals("Syntax ERROR", ((TextView) error.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void plotsY1FromTheGraphDataEditorAndEditsMatrixA() throws Exception {
        // Y= lists Y0 to Y9; the down arrow goes to Y1
        press(R.id.btn_graph_entries);
        // page() asks the display fragment which editor is showing.
        assertEquals(Ti84Contract.EditorPage.GRAPH_DATA_EDITOR, page());
        touch(R.id.btn_down);
        // The graph variable key inserts the variable, square makes it X², and GRAPH starts the
        // graph activity.
        press(R.id.btn_ti84_graph_variable, R.id.btn_square, R.id.btn_graph);
        Intent graph = shadowOf(calculator).getNextStartedActivity();
        // The start can come after the first settle, so this polls up to 200 times, 50 ms apart
        // (about 10 s), settling between tries.
        for (int i = 0; i < 200 && graph == null; i++) {
            Thread.sleep(50);
            StartCalculator.settle();
            graph = shadowOf(calculator).getNextStartedActivity();
        }
        assertNotNull(graph);
        List<GraphFunction2> plotted = new ArrayList<>();
        // Loads every function stored in the document the intent names; only Y1 was given an
        // expression, so exactly one is expected.
        new GraphDocumentReader().readFile(plotted, new File(graph.getStringExtra(DOCUMENT)));
        assertEquals(1, plotted.size());
        FunctionGraph y1 = (FunctionGraph) plotted.get(0);
        assertEquals("Y1(x)=((x)^(2))", y1.getName());
        // Y1 at 3 is 3² = 9, to within 1e-12.
        assertEquals(9, y1.evaluate(3), 1e-12);
        GraphActivity plot = Robolectric.buildActivity(GraphActivity.class, graph).setup().get();
        StartCalculator.settle();
        // Each curve is drawn as one path, so one path means Y1 is the only curve drawn.
        assertEquals(1, drawnCurves(plot));

        // 2ND x⁻¹ is MATRIX; EDIT [A] opens the matrix editor on it
        press(R.id.btn_shift, R.id.btn_ti84_mode, R.id.btn_shift, R.id.btn_reciprocal);
        menuItem("EDIT", "[A]");
        assertEquals(Ti84Contract.EditorPage.MATRIX_EDITOR, page());
        // After two downs the 5 entered lands in the first element, as the final result
        // {{5,0,0},...} confirms.
        touch(R.id.btn_down);
        touch(R.id.btn_down);
        press(R.id.btn_five, R.id.btn_equals);
        press(R.id.btn_shift, R.id.btn_ti84_mode);
        assertEquals(Ti84Contract.EditorPage.HOME, page());
        press(R.id.btn_clear, R.id.btn_shift, R.id.btn_reciprocal);
        menuItem("NAMES", "[A]");
        press(R.id.btn_equals);
        assertEquals("[A]", text(R.id.previous_display_input));
        // [A] is 3×3, with only the first element set by the editor.
        assertEquals("{{5,0,0},{0,0,0},{0,0,0}}", text(R.id.previous_display_output));
    }

    /**
     * The curves the graph draws (the grid draws lines and text, not paths), counted from the paint
     * calls because the default graphics mode draws no pixels.
     */
    private static int drawnCurves(GraphActivity graph) {
        View view = graph.findViewById(R.id.graph_view);
        // The view has already been laid out by setup, so its width and height give the bitmap its
        // size.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // A one-element array lets the anonymous Canvas below increase a count that this method
        // then returns.
        final int[] paths = new int[1];
        // The wrapping Canvas counts each drawPath and still passes it on, so the drawing runs
        // unchanged.
        view.draw(new Canvas(bitmap) {
            @Override
            public void drawPath(Path path, Paint paint) {
                paths[0]++;
                super.drawPath(path, paint);
            }
        });
        return paths[0];
    }

    private Ti84Contract.EditorPage page() {
        // The fragment in the display container implements Ti84View; its page tells which screen
        // or editor is in use.
        return ((Ti84Contract.Ti84View) calculator.getSupportFragmentManager()
                .findFragmentById(R.id.container_display)).getPage();
    }

    private static PopupWindow latestPopup() throws Exception {
        // The shadow application tracks the last PopupWindow shown, which is the menu the most
        // recent key opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // the menu builds its pages after a moment
        StartCalculator.settle();
        return popup;
    }

    /**
     * Titles of the latest popup's tabs, in order; menuItem uses the position of a title as the
     * page index.
     */
    private static List<String> tabs() throws Exception {
        ViewPager pager = latestPopup().getContentView().findViewById(R.id.view_pager);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        return titles;
    }

    /**
     * Clicks the item of the menu that the last key opened, on the given tab, by the start of its
     * title.
     */
    private static void menuItem(String tab, String title) throws Exception {
        View menu = latestPopup().getContentView();
        ViewPager pager = menu.findViewById(R.id.view_pager);
        // The index of the tab title is the page to show; false switches without animation.
        pager.setCurrentItem(tabs().indexOf(tab), false);
        // Measuring and laying out the menu at a fixed 1000×1500 px makes the pager create its
        // page views, which nothing else lays out in the test.
        menu.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1000, 1500);
        StartCalculator.settle();
        // Every attached page is searched, not only the current one, and the first row that
        // matches is clicked.
        for (int c = 0; c < pager.getChildCount(); c++) {
            RecyclerView list = pager.getChildAt(c).findViewById(R.id.list_item_view);
            RecyclerView.Adapter adapter = list.getAdapter();
            for (int p = 0; p < adapter.getItemCount(); p++) {
                // Rows are created and bound straight from the adapter rather than taken from the
                // laid-out list, so items beyond the visible area are found too.
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(p));
                adapter.bindViewHolder(holder, p);
                if (hasText(holder.itemView, title)) {
                    holder.itemView.performClick();
                    StartCalculator.settle();
                    return;
                }
            }
        }
        // Reached only when no row on any page starts with the title.
        throw new AssertionError("no " + title + " in " + tab);
    }

    private static boolean hasText(View view, String text) {
        // Depth-first search for a TextView whose text starts with the given text, so a title such
        // as iPart(value) matches even when the row shows more text.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void press(int... keys) throws Exception {
        // Keys are looked up only inside the keyboard fragment's view, and each key settles before
        // the next, so every key sees the state the last one left.
        View keyboard = calculator.getSupportFragmentManager().findFragmentByTag("FullKeyboardFragment").getView();
        for (int key : keys) {
            keyboard.findViewById(key).performClick();
            StartCalculator.settle();
        }
    }

    /**
     * The arrow keys answer touches (they repeat while held), not clicks.
     */
    private void touch(int key) throws Exception {
        View view = calculator.findViewById(key);
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart in event time, make up a single press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        StartCalculator.settle();
    }

    private String text(int id) {
        // Reads the display's expression rather than its drawn text, formatted as plain text such
        // as 2+3*4.
        return ExpressionFormatter.formatPlain(((BaseDisplayView) calculator.findViewById(id)).getExpression());
    }
}
