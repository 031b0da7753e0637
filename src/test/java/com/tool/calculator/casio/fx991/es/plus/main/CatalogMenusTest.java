/*
 * Opens the function catalog from the calculator's category keys, picks a tab by its title and
 * clicks an item's row. The menu is taken as the newest window and its TabLayout found by a
 * depth-first search. Displays are read through ExpressionFormatter.formatPlain, and results are
 * awaited by settling again until the output display holds something.
 */
package com.tool.calculator.casio.fx991.es.plus.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.google.android.material.tabs.TabLayout;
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
 * The function catalog: the category keys of the keyboard's second page open their menus, an
 * item inserts its function, and the input evaluates. Most items are for the premium version; the
 * app runs unlicensed, so they ask for the upgrade.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class CatalogMenusTest {
    private CalculatorActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        StartCalculator.settle();
    }

    @Test
    public void unlicensedAPremiumItemAsksForTheUpgradeAndAFreeItemInserts() throws Exception {
        choose(R.id.btn_algebra_functions, "Algebra", "Factor(expr)");
        // The premium item inserts nothing, so the input stays empty.
        assertEquals("", text(R.id.display_input));
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertTrue(upgrade.isShowing());
        assertTrue(StartCalculator.findText(upgrade.getWindow().getDecorView(),
                activity.getString(R.string.feature_only_available_in_premium_version)) != null);
        // Dismissed so the upgrade dialog is gone before the next menu opens.
        upgrade.dismiss();

        choose(R.id.btn_other_functions, "ExpTrigsFunctions", "AngleVector");
        press(R.id.btn_zero, R.id.btn_closed_parentheses, R.id.btn_equals);
        assertEquals("AngleVector(0)", text(R.id.display_input));
        // AngleVector(0) gives the unit vector at angle 0, (cos 0, sin 0) = (1, 0).
        assertEquals("List(1,0)", result());
    }

    @Test
    public void keysGiveGammaTheGcdAndCombinations() throws Exception {
        press(R.id.btn_gamma, R.id.btn_five, R.id.btn_closed_parentheses, R.id.btn_equals);
        assertEquals("Gamma(5)", text(R.id.display_input));
        // Gamma(5) = 4! = 24.
        assertEquals("24", result());
        press(R.id.btn_clear, R.id.btn_alpha, R.id.btn_multiply, R.id.btn_one, R.id.btn_two, R.id.btn_shift,
                R.id.btn_closed_parentheses, R.id.btn_one, R.id.btn_eight, R.id.btn_closed_parentheses, R.id.btn_equals);
        // The sequence enters the gcd of 12 and 18, which is 6.
        assertEquals("6", result());
        press(R.id.btn_clear, R.id.btn_five, R.id.btn_shift, R.id.btn_divied, R.id.btn_two, R.id.btn_equals);
        // 5 SHIFT ÷ 2 gives the combinations of 5 taken 2: 5 × 4 / 2 = 10.
        assertEquals("10", result());
    }

    /**
     * Presses the category key, picks the tab of the given title and clicks the item.
     */
    private void choose(int key, String tab, String item) throws Exception {
        press(key);
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // The menu is a window of its own, added last, so it is the last view in the window list.
        View menu = windows.get(windows.size() - 1);
        TabLayout tabs = findTabs(menu);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (tab.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        StartCalculator.settle();
        View row = StartCalculator.findText(menu, item);
        // The matched view is usually a label, so this climbs to the nearest ancestor with a click
        // listener, the item's row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        StartCalculator.settle();
    }

    /**
     * Depth-first over the view tree, returning the first TabLayout met, or null when there is
     * none.
     */
    private static TabLayout findTabs(View view) {
        if (view instanceof TabLayout) {
            return (TabLayout) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TabLayout found = findTabs(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void press(int... keys) throws Exception {
        for (int key : keys) {
            activity.findViewById(key).performClick();
            StartCalculator.settle();
        }
    }

    /**
     * The shown result, once the evaluation in the background has put one there.
     */
    private String result() throws Exception {
        // Settles at most 20 times while the output is empty, then returns whatever it holds,
        // which may still be empty.
        for (int i = 0; i < 20 && text(R.id.display_output).isEmpty(); i++) {
            StartCalculator.settle();
        }
        return text(R.id.display_output);
    }

    private String text(int display) {
        return ExpressionFormatter.formatPlain(((BaseDisplayView) activity.findViewById(display)).getExpression());
    }
}
