/*
 * Robolectric tests of the unit converter, which is reached in three ways: the calculator's
 * converter button carrying the current input, a pinned shortcut naming a category and two units,
 * and the SHIFT 7 constants and SHIFT 8 conversions sheets. Each activity that a step starts is
 * taken from the starter's shadow and built from that intent, because Robolectric records started
 * activities rather than launching them. Spinner selections and key presses settle twice, since a
 * result posted after a delay may come only once the first settle has finished.
 */
package com.tool.calculator.casio.fx991.es.plus.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.conversion.ConverterActivity;
import com.tool.calculator.casio.fx991.es.plus.conversion.UnitConversionActivity;
import com.tool.calculator.casio.fx991.es.plus.view.display.BaseDisplayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import casio.converter.data.CategoryRepository;
import casio.converter.model.UnitCategory;
import casio.converter.ui.ShortcutHelper;
import casio.engine.format.ExpressionFormatter;

/**
 * The unit converter opened from the calculator's converter button, categories opened from a
 * pinned converter shortcut, and the constants (SHIFT 7) and conversions (SHIFT 8) sheets that
 * insert into the calculator's expression.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class UnitConverterTest {

    @Test
    public void convertsTheCalculatorInputAsTheUnitsAreChosen() throws Exception {
        CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        StartCalculator.settle();
        // findKey looks the key up by its resource name.
        StartCalculator.findKey(calculator, "btn_one").performClick();
        StartCalculator.settle();
        Activity converter = openConverter(calculator).get();
        assertEquals("1", text(converter, R.id.display_input));
        // The converter opens with the calculator's input 1 already converted with its default
        // units.
        assertEquals("3.280839895", text(converter, R.id.display_output));

        // Source unit 1 is km and target unit 0 gives 1000, so one km is 1000 of the target unit.
        select(converter, R.id.source_units_spinner, 1);
        select(converter, R.id.target_units_spinner, 0);
        assertEquals("km", ((TextView) converter.findViewById(R.id.txt_src_symbol)).getText().toString());
        assertEquals("1000", text(converter, R.id.display_output));

        // Swapping the units inverts the ratio, so 1 now converts to 1/1000 = 0.001.
        converter.findViewById(R.id.btn_swap_unit).performClick();
        StartCalculator.settle();
        assertEquals("0.001", text(converter, R.id.display_output));
    }

    @Test
    public void reopensWithTheUnitsLastChosen() throws Exception {
        CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        StartCalculator.settle();
        StartCalculator.findKey(calculator, "btn_one").performClick();
        StartCalculator.settle();
        ActivityController<ConverterActivity> first = openConverter(calculator);
        select(first.get(), R.id.source_units_spinner, 1);
        select(first.get(), R.id.target_units_spinner, 0);
        // Destroying the first converter stores its chosen units; the second one must restore
        // positions 1 and 0 and give the same 1000.
        first.pause().stop().destroy();
        StartCalculator.settle();

        Activity converter = openConverter(calculator).get();
        assertEquals(1, ((Spinner) converter.findViewById(R.id.source_units_spinner)).getSelectedItemPosition());
        assertEquals(0, ((Spinner) converter.findViewById(R.id.target_units_spinner)).getSelectedItemPosition());
        assertEquals("km", ((TextView) converter.findViewById(R.id.txt_src_symbol)).getText().toString());
        assertEquals("1000", text(converter, R.id.display_output));
    }

    /** Opens the converter from the calculator's converter button, as the app does. */
    private static ActivityController<ConverterActivity> openConverter(CalculatorActivity calculator)
            throws InterruptedException {
        // The button starts the converter with the calculator's current input in the intent, which
        // is then built into a real activity.
        calculator.findViewById(R.id.btn_unit_converter).performClick();
        StartCalculator.settle();
        ActivityController<ConverterActivity> converter = Robolectric.buildActivity(ConverterActivity.class,
                shadowOf(calculator).getNextStartedActivity()).setup();
        StartCalculator.settle();
        return converter;
    }

    @Test
    public void opensTheCategoryOfAPinnedShortcutAndListsAllUnits() throws Exception {
        // 100 °C is 100*9/5 + 32 = 212 °F.
        Activity temperature = openShortcut("temp", "c", "f");
        press(temperature, R.id.btn_one, R.id.btn_zero, R.id.btn_zero);
        assertEquals("212", text(temperature, R.id.display_output));

        Activity time = openShortcut("time", "h", "s");
        press(time, R.id.btn_one);
        // One hour is 3600 seconds.
        assertEquals("3600", text(time, R.id.display_output));

        // ALL lists the value in every other unit of the category
        press(time, R.id.btn_s_to_d);
        // ALL starts a separate activity that lists one row per unit of the category.
        Activity all = Robolectric.buildActivity(UnitConversionActivity.class,
                shadowOf(time).getNextStartedActivity()).setup().get();
        StartCalculator.settle();
        RecyclerView rows = all.findViewById(R.id.recycler_view);
        // The rows are measured and laid out by hand so the RecyclerView creates them; 4000 px
        // tall leaves room for every unit.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        // The label's parent's parent is the whole row, which holds the output display; 1 h is 60
        // min.
        View minutes = (View) StartCalculator.findText(rows, "min").getParent().getParent();
        assertEquals("60", ExpressionFormatter.formatPlain(
                ((BaseDisplayView) minutes.findViewById(R.id.display_output)).getExpression()));
    }

    @Test
    public void insertsConstantsAndConversionsIntoTheExpression() throws Exception {
        CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        StartCalculator.settle();
        // SHIFT 7 opens the constants sheet; c inserts the speed of light, 299792458 m/s.
        key(calculator, "btn_shift", "btn_seven");
        pick(calculator, "c");
        key(calculator, "btn_equals");
        assertEquals("299792458", text(calculator, R.id.display_output));

        key(calculator, "btn_clear", "btn_one", "btn_zero", "btn_zero", "btn_shift", "btn_eight");
        // The row shown as °C▸°F converts 100 from °C to °F, giving 212.
        pick(calculator, "\u00b0C\u25b8\u00b0F");
        key(calculator, "btn_equals");
        assertEquals("212", text(calculator, R.id.display_output));

        key(calculator, "btn_clear", "btn_two", "btn_shift", "btn_eight");
        // More on the conversions sheet opens the full converter, carrying the current input 2.
        lastSheet(calculator).getView().findViewById(R.id.btn_more).performClick();
        StartCalculator.settle();
        Activity converter = Robolectric.buildActivity(ConverterActivity.class,
                shadowOf(calculator).getNextStartedActivity()).setup().get();
        StartCalculator.settle();
        assertEquals("2", text(converter, R.id.display_input));
    }

    private static Activity openShortcut(String category, String source, String target) throws Exception {
        // A plain activity serves as the context; turning on pin support in the shadow lets
        // pinConverterShortcut pin the shortcut.
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        ShortcutManager shortcuts = context.getSystemService(ShortcutManager.class);
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(true);
        UnitCategory units = CategoryRepository.getInstance(context).findCategory(category);
        ShortcutHelper.pinConverterShortcut(context, category, units.getUnit(source), units.getUnit(target));
        // The newest pinned shortcut is the one just made, and its intent opens the converter the
        // way a tap on the shortcut would.
        Intent intent = shortcuts.getPinnedShortcuts().get(shortcuts.getPinnedShortcuts().size() - 1).getIntent();
        Activity converter = Robolectric.buildActivity(ConverterActivity.class, intent).setup().get();
        StartCalculator.settle();
        return converter;
    }

    private static void select(Activity activity, int spinner, int position) throws Exception {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        StartCalculator.settle();
        StartCalculator.settle();
    }

    /**
     * Presses the keys, settling twice: the instant result starts 200 ms after a key, when the
     * first settle may already be done.
     */
    private static void press(Activity activity, int... ids) throws Exception {
        for (int id : ids) {
            activity.findViewById(id).performClick();
            StartCalculator.settle();
            StartCalculator.settle();
        }
    }

    /**
     * Keys are found by resource name, and each press settles twice for the delayed result, as in
     * press.
     */
    private static void key(CalculatorActivity activity, String... keys) throws Exception {
        for (String key : keys) {
            StartCalculator.findKey(activity, key).performClick();
            StartCalculator.settle();
            StartCalculator.settle();
        }
    }

    private static Fragment lastSheet(CalculatorActivity activity) {
        FragmentManager fragments = activity.getSupportFragmentManager();
        // The newest fragment is taken to be the open sheet, so this holds only while nothing is
        // added after the sheet.
        return fragments.getFragments().get(fragments.getFragments().size() - 1);
    }

    /**
     * Taps the row of the last opened sheet that shows the label.
     */
    private static void pick(CalculatorActivity activity, String label) throws Exception {
        RecyclerView list = lastSheet(activity).getView().findViewById(R.id.recycler_view);
        list.measure(0, 0);
        // A 20000 px tall layout makes the list create every row, so labels far down can be found.
        list.layout(0, 0, 1000, 20000);
        View row = StartCalculator.findText(list, label);
        assertNotNull(label, row);
        // The label is a child view, so this climbs to the nearest ancestor with a click listener,
        // which is the row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        StartCalculator.settle();
    }

    private static String text(Activity activity, int id) {
        return ExpressionFormatter.formatPlain(((BaseDisplayView) activity.findViewById(id)).getExpression());
    }
}
