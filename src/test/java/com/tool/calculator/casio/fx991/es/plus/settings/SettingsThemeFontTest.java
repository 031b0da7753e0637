/*
 * Tests the settings screen, the theme and font screens it opens, and how their choices change the
 * calculator. Each test starts the calculator through a controller and opens Settings by clicking
 * its button. SettingsActivity is then built from the intent recorded by startActivityForResult.
 * Preferences are changed directly on the pager's preference fragments. back() finishes the
 * settings and hands their result to the calculator; a redraw result can recreate the calculator,
 * so back() fetches the current instance from the controller, and any reference taken earlier may
 * be stale. Display results are read as plain text through ExpressionFormatter.
 */
package com.tool.calculator.casio.fx991.es.plus.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.font.FontActivity;
import com.tool.calculator.casio.fx991.es.plus.main.CalculatorActivity;
import com.tool.calculator.casio.fx991.es.plus.main.StartCalculator;
import com.tool.calculator.casio.fx991.es.plus.theme.ThemeActivity;
import com.tool.calculator.casio.fx991.es.plus.view.display.BaseDisplayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import casio.engine.format.ExpressionFormatter;
import casio.settings.PreferenceStore;

/**
 * Settings (the calculator's Settings button), the theme and font screens it opens, and the
 * settings the calculator then calculates with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class SettingsThemeFontTest {
    /**
     * The result code that both the theme and font screens set after a choice. The tests then
     * expect the calculator to be drawn again.
     */
    private static final int RESULT_REDRAW = 31201;
    /**
     * Page positions in the settings pager. page(), preferences(), choose() and open() depend on
     * this order.
     */
    private static final int PAGE_DISPLAY = 0;
    private static final int PAGE_KEYBOARD = 1;
    private static final int PAGE_FORMAT = 2;
    private static final int PAGE_CALCULATION = 3;

    /**
     * Kept so the calculator can be destroyed and restarted, and so the instance after a
     * recreation can be fetched.
     */
    private ActivityController<CalculatorActivity> controller;
    private CalculatorActivity calculator;

    @Test
    public void opensEveryPageTakesTheAngleUnitAndRedrawsInTheChosenTheme() throws Exception {
        start();
        SettingsActivity settings = openSettings();
        ViewPager pager = settings.findViewById(R.id.view_pager);
        assertEquals(9, pager.getAdapter().getCount());
        for (int i = 0; i < 9; i++) {
            // The page title is the assertion message, so a page without a view is named in the
            // failure.
            assertNotNull(pager.getAdapter().getPageTitle(i).toString(), page(settings, i).getView());
        }
        choose(settings, PAGE_CALCULATION, R.string.pref_key_angle_unit, R.string.value_angle_mode_radian);
        back(settings);
        press(R.id.btn_sin, R.id.btn_shift, R.id.btn_exp, R.id.btn_divied, R.id.btn_two,
                R.id.btn_closed_parentheses, R.id.btn_equals);
        // Keys sin, π, ÷, 2, ) and = give sin(π/2). That is 1 only in radians; in degrees it would
        // be sin(1.5708°) ≈ 0.0274.
        assertEquals("1", text(R.id.display_output));

        settings = openSettings();
        ThemeActivity theme = (ThemeActivity) open(settings, PAGE_DISPLAY, R.string.key_pref_change_theme,
                ThemeActivity.class);
        ViewPager themes = theme.findViewById(R.id.view_pager);
        themes.setCurrentItem(2, false);
        idle();
        // Page 2 of the theme pager must be the White theme.
        assertEquals("White", themes.getAdapter().getPageTitle(2));
        theme.findViewById(R.id.fab_select).performClick();
        assertEquals(RESULT_REDRAW, shadowOf(theme).getResultCode());
        returnTo(settings, theme);
        back(settings);
        // The result goes from the theme screen to the settings and then to the calculator. The
        // calculator's theme must now resolve mainBackground to the white window colour.
        assertEquals(whiteWindow(), mainBackground());

        // The app is closed and started again.
        controller.pause().stop().destroy();
        start();
        // Both the theme and the radian angle unit must survive a new calculator instance.
        assertEquals(whiteWindow(), mainBackground());
        press(R.id.btn_sin, R.id.btn_shift, R.id.btn_exp, R.id.btn_divied, R.id.btn_two,
                R.id.btn_closed_parentheses, R.id.btn_equals);
        assertEquals("1", text(R.id.display_output));
    }

    @Test
    public void resultFormatImpliedMultiplicationAndFixTakeEffect() throws Exception {
        start();
        SettingsActivity settings = openSettings();
        choose(settings, PAGE_CALCULATION, R.string.key_fraction, R.string.output_decimal_value);
        choose(settings, PAGE_FORMAT, R.string.key_precision_fix_mode, "2");
        back(settings);
        press(R.id.btn_one, R.id.btn_divied, R.id.btn_two, R.id.btn_shift, R.id.btn_exp, R.id.btn_equals);
        // Decimal output with implied multiplication binding tighter: 1/(2π) = 1/6.2832 ≈
        // 0.1591549431. Fix is not in use yet, so the result keeps 10 digits.
        assertEquals("0.1591549431", text(R.id.display_output));

        settings = openSettings();
        SwitchPreference implied = preferences(settings, PAGE_KEYBOARD)
                .findPreference(settings.getString(R.string.pref_key_implicit_multiplication));
        // Clicking a SwitchPreference flips its value and stores it.
        implied.performClick();
        back(settings);
        press(R.id.btn_clear, R.id.btn_one, R.id.btn_divied, R.id.btn_two, R.id.btn_shift, R.id.btn_exp,
                R.id.btn_equals);
        // With the switch off, 1÷2π reads as (1/2)·π ≈ 1.570796327.
        assertEquals("1.570796327", text(R.id.display_output));

        press(R.id.btn_clear, R.id.btn_one, R.id.btn_divied, R.id.btn_three, R.id.btn_equals);
        assertEquals("0.3333333333", text(R.id.display_output));
        // ENG shows the decimal formats of the result; Fix takes the precision of the Format page.
        press(R.id.btn_eng);
        // The format dialog is a DialogFragment in the calculator's fragment manager, found by its
        // tag.
        DialogFragment formats = (DialogFragment) calculator.getSupportFragmentManager()
                .findFragmentByTag("DecimalFormatDialog");
        RecyclerView rows = formats.getView().findViewById(R.id.recycler_view);
        // measure(0, 0) passes UNSPECIFIED specs. The tall layout then lets the RecyclerView
        // create all its rows.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        rows.getChildAt(1).findViewById(R.id.txt_title).performClick();
        formats.getView().findViewById(R.id.btn_close).performClick();
        press(R.id.btn_clear, R.id.btn_one, R.id.btn_divied, R.id.btn_three, R.id.btn_equals);
        // Row 1 switches the display to Fix. With the precision 2 chosen on the Format page, 1/3
        // shows as 0.33.
        assertEquals("0.33", text(R.id.display_output));
    }

    @Test
    public void theFontScreenSetsTheDisplayFontAndPremiumFontsStayLocked() throws Exception {
        start();
        SettingsActivity settings = openSettings();
        FontActivity font = (FontActivity) open(settings, PAGE_DISPLAY, R.string.key_pref_change_font,
                FontActivity.class);
        // The font list is the first child of the container.
        ListView fonts = (ListView) ((ViewGroup) font.findViewById(R.id.container)).getChildAt(0);
        // monospace is the checked font at the start.
        assertEquals("monospace", fonts.getItemAtPosition(fonts.getCheckedItemPosition()));
        int serif = 2;
        assertEquals("serif", fonts.getItemAtPosition(serif));
        fonts.performItemClick(fonts.getChildAt(serif), serif, serif);
        assertEquals(RESULT_REDRAW, shadowOf(font).getResultCode());
        returnTo(settings, font);
        // The old reference is kept to check that back() leaves a new calculator instance behind.
        CalculatorActivity before = calculator;
        back(settings);
        // The calculator is drawn again, its displays with the new font.
        assertNotSame(before, calculator);
        assertEquals("serif", PreferenceStore.create(calculator).getFontName());

        // A font file other than the system families is premium: unlicensed, it is not used.
        PreferenceStore.create(calculator).setFontFamily("digital.ttf");
        // The stored name falls back to monospace for this font file.
        assertEquals("monospace", PreferenceStore.create(calculator).getFontName());
    }

    private void start() throws Exception {
        // setup() takes the calculator through create, start and resume before it is settled.
        controller = Robolectric.buildActivity(CalculatorActivity.class).setup();
        calculator = controller.get();
        settle();
    }

    private SettingsActivity openSettings() throws Exception {
        calculator.findViewById(R.id.btn_setting).performClick();
        // The settings are started for a result. Building them from that same intent lets returnTo
        // and back deliver results against it.
        Intent intent = shadowOf(calculator).getNextStartedActivityForResult().intent;
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        idle();
        return settings;
    }

    private static Fragment page(SettingsActivity settings, int position) {
        ViewPager pager = settings.findViewById(R.id.view_pager);
        pager.setCurrentItem(position, false);
        idle();
        // FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<item id>".
        // This lookup assumes the item id equals the position. It gives null if that page was
        // never created.
        return settings.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
    }

    private static PreferenceFragmentCompat preferences(SettingsActivity settings, int position) {
        return (PreferenceFragmentCompat) page(settings, position);
    }

    /**
     * Picks the value of a list preference the way its dialog does.
     */
    private static void choose(SettingsActivity settings, int position, int key, Object value) {
        // value is either a string resource id or the literal text of the entry.
        String text = value instanceof Integer ? settings.getString((Integer) value) : (String) value;
        ListPreference preference = preferences(settings, position).findPreference(settings.getString(key));
        // The value is only stored when the change listener accepts it, so a rejected value leaves
        // the preference as it was.
        if (preference.callChangeListener(text)) {
            preference.setValue(text);
        }
    }

    /**
     * Clicks the preference that opens another screen and starts that screen.
     */
    private static Activity open(SettingsActivity settings, int position, int key, Class<?> type) {
        preferences(settings, position).findPreference(settings.getString(key)).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivityForResult().intent;
        // Fails if the preference opened a screen other than the expected one.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
        // idleFor also runs work delayed by up to 500 ms, which the plain idle() helper would
        // leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return screen;
    }

    private static void returnTo(SettingsActivity settings, Activity screen) {
        // ShadowActivity.receiveResult looks up the request code of the intent that was started
        // for a result. It must get the screen's own intent; the data is null.
        shadowOf(settings).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), null);
    }

    /**
     * Leaves the settings; their result goes back to the calculator.
     */
    private void back(SettingsActivity settings) throws Exception {
        settings.finish();
        shadowOf(calculator).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), null);
        // A redraw recreates the calculator once the main looper runs.
        settle();
        calculator = controller.get();
    }

    private int mainBackground() {
        TypedValue value = new TypedValue();
        // With resolveRefs true, a colour attribute ends up in value.data as an ARGB int, which
        // can be compared with getColor.
        calculator.getTheme().resolveAttribute(R.attr.mainBackground, value, true);
        return value.data;
    }

    private int whiteWindow() {
        return calculator.getColor(R.color.theme_solidwhite_window);
    }

    private void press(int... keys) throws Exception {
        for (int key : keys) {
            calculator.findViewById(key).performClick();
            settle();
        }
    }

    private String text(int display) {
        return ExpressionFormatter.formatPlain(((BaseDisplayView) calculator.findViewById(display)).getExpression());
    }

    private static void idle() {
        // Runs only tasks already due on the main looper and leaves the clock where it is.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void settle() throws Exception {
        StartCalculator.settle();
    }
}
