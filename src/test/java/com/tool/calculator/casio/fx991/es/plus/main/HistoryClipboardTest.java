/*
 * Checks the history screen and the clipboard keys against the calculator activity. Each result is
 * stored under its mode. Counts come from a fresh JsonHistoryStore, and rows from HistoryActivity,
 * which the calculator starts for result on SHIFT =. The test builds that activity from the
 * recorded intent and hands its result back by hand. Helpers share the activity field, which a
 * test replaces when it restarts the app, and each key press settles before the next one.
 */
package com.tool.calculator.casio.fx991.es.plus.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.history.HistoryActivity;
import com.tool.calculator.casio.fx991.es.plus.view.display.BaseDisplayView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import casio.calculator.mode.CalcMode;
import casio.engine.format.ExpressionFormatter;
import casio.history.JsonHistoryStore;

/**
 * History (SHIFT =) and clipboard (SHIFT 0 copies, ALPHA 0 pastes) from the COMPUTE keypad.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class HistoryClipboardTest {
    /**
     * Kept so a test can take the first activity through pause, stop and destroy before building a
     * new one.
     */
    private ActivityController<CalculatorActivity> controller;
    /**
     * The current calculator, used by press and text, so it must be reassigned after a restart.
     */
    private CalculatorActivity activity;

    @Before
    public void setUp() throws Exception {
        controller = Robolectric.buildActivity(CalculatorActivity.class).setup();
        activity = controller.get();
        StartCalculator.settle();
    }

    @Test
    public void listsNewestFirstPutsAnEntryBackDeletesAndClears() throws Exception {
        // Three results, 1+2 = 3, 3*4 = 12 and 5-1 = 4, are entered oldest first.
        press(R.id.btn_one, R.id.btn_add, R.id.btn_two, R.id.btn_equals);
        press(R.id.btn_clear, R.id.btn_three, R.id.btn_multiply, R.id.btn_four, R.id.btn_equals);
        press(R.id.btn_clear, R.id.btn_five, R.id.btn_subtract, R.id.btn_one, R.id.btn_equals);
        // The app is closed and started again; the history is read from its files.
        controller.pause().stop().destroy();
        activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        StartCalculator.settle();

        HistoryActivity history = openHistory();
        RecyclerView list = list(history);
        // Newest first: position 0 is 5-1 = 4 and position 2 is 1+2 = 3.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("5-1", row(list, 0, R.id.display_input));
        assertEquals("4", row(list, 0, R.id.display_output));
        assertEquals("1+2", row(list, 2, R.id.display_input));
        assertEquals("3", row(list, 2, R.id.display_output));

        // Deletes the middle row, 3*4. A fresh layout lets child 1 show 1+2.
        list.getChildAt(1).findViewById(R.id.btn_delete).performClick();
        layout(list);
        assertEquals("1+2", row(list, 1, R.id.display_input));
        // A new store over the same mode reads what was saved, so the count shows the delete
        // reached storage.
        assertEquals(2, new JsonHistoryStore(activity, CalcMode.COMPUTE).count());

        // Edit finishes the history with a result. That result, with the intent the calculator
        // started, is handed to the calculator, which puts 1+2 back into its input.
        list.getChildAt(1).findViewById(R.id.btn_edit).performClick();
        ShadowActivity shadow = shadowOf(history);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                shadow.getResultCode(), shadow.getResultIntent());
        StartCalculator.settle();
        assertEquals("1+2", text(R.id.display_input));

        history = openHistory();
        // Delete all must empty both the list and the store.
        shadowOf(history).clickMenuItem(R.id.action_delete_all);
        assertEquals(0, list(history).getAdapter().getItemCount());
        assertEquals(0, new JsonHistoryStore(activity, CalcMode.COMPUTE).count());
    }

    @Test
    public void anEntryOfAnotherModeShowsThatModeAndDeletes() throws Exception {
        press(R.id.btn_modes);
        RecyclerView modes = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // A 4000 px tall layout binds every mode row. The loop below climbs from the label to the
        // ancestor that takes the click.
        layout(modes);
        View complex = StartCalculator.findText(modes, activity.getString(R.string.mode_complex_title));
        while (!complex.hasOnClickListeners()) {
            complex = (View) complex.getParent();
        }
        complex.performClick();
        StartCalculator.settle();
        // 2 × i is computed in COMPLEX mode, so it is stored under CalcMode.COMPLEX.
        press(R.id.btn_two, R.id.btn_multiply, R.id.btn_eng, R.id.btn_equals);

        RecyclerView list = list(openHistory());
        // The row names the mode its entry belongs to.
        assertEquals(activity.getString(R.string.mode_complex_title),
                ((TextView) list.getChildAt(0).findViewById(R.id.txt_mode)).getText().toString());
        list.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        // Deleting from the row removes the entry from the COMPLEX store where it was saved.
        assertEquals(0, new JsonHistoryStore(activity, CalcMode.COMPLEX).count());
    }

    @Test
    public void copiesAndPastesAnExpressionThroughTheClipboard() throws Exception {
        // SHIFT 0 copies the expression typed so far, 12/3, before any evaluation.
        press(R.id.btn_one, R.id.btn_two, R.id.btn_divied, R.id.btn_three, R.id.btn_shift, R.id.btn_zero);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("12/3", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Each ALPHA 0 inserts the clip as an expression: 12/3 + 12/3 = 8.
        press(R.id.btn_clear, R.id.btn_alpha, R.id.btn_zero, R.id.btn_add, R.id.btn_alpha, R.id.btn_zero,
                R.id.btn_equals);
        assertEquals("12/3+12/3", text(R.id.display_input));
        assertEquals("8", text(R.id.display_output));

        // Text copied in another app is parsed.
        clipboard.setPrimaryClip(ClipData.newPlainText("other", "2*5"));
        // The plain text 2*5 becomes an expression that evaluates to 10.
        press(R.id.btn_clear, R.id.btn_alpha, R.id.btn_zero, R.id.btn_equals);
        assertEquals("10", text(R.id.display_output));
    }

    private HistoryActivity openHistory() throws Exception {
        press(R.id.btn_shift, R.id.btn_equals);
        // peek leaves the intent in Robolectric's queue, so the later
        // getNextStartedActivityForResult after an edit click still finds it.
        Intent intent = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(HistoryActivity.class.getName(), intent.getComponent().getClassName());
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
        // Without an item animator, removed rows leave the layout at once instead of after an
        // animation.
        list(history).setItemAnimator(null);
        layout(list(history));
        return history;
    }

    private static void layout(RecyclerView list) {
        // Unspecified measure specs and a 4000 px tall box bind every row of these short lists, so
        // getChildAt(i) is position i.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
    }

    private static RecyclerView list(Activity history) {
        // The list is taken as the first child of the container view, not by its own id.
        return (RecyclerView) ((ViewGroup) history.findViewById(R.id.container)).getChildAt(0);
    }

    private static String row(RecyclerView list, int position, int display) {
        View item = list.getChildAt(position);
        return ExpressionFormatter.formatPlain(((BaseDisplayView) item.findViewById(display)).getExpression());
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
