/*
 * Supplies the settings screen's nine pages to a FragmentPagerAdapter, mapping each position
 * constant to a new fragment and a localized title. getItem and getPageTitle switch on the same
 * constants. To add a page, add a constant, add a case to both switches and raise COUNT. Instances
 * come only from create, which takes the activity's support fragment manager and keeps the
 * activity as the Context for string lookups.
 */
package casio.settings;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.math.BigDecimal;

import casio.settings.fragment.AboutFragment;
import casio.settings.fragment.CalculationFragment;
import casio.settings.fragment.FormatFragment;
import casio.settings.fragment.GraphFragment;
import casio.settings.fragment.KeyboardFragment;
import casio.settings.fragment.ProgrammingFragment;
import casio.settings.fragment.SettingsFragment;
import casio.settings.fragment.UnitConverterFragment;
import ti84.settings.CalculatorSettingsFragment;

public class SettingsPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    /**
     * Must equal the number of PAGE constants (0 to 8), because the pager asks only for positions
     * 0 to COUNT-1.
     */
    private static final int COUNT = 9;

    private static final int PAGE_DISPLAY = 0;
    private static final int PAGE_KEYBOARD = 1;
    private static final int PAGE_FORMAT = 2;
    private static final int PAGE_CALCULATION = 3;
    private static final int PAGE_UNIT_CONVERTS = 4;
    /**
     * These three are public so other classes can open a page by position; the numeric values, not
     * the order of cases, set where each page appears.
     */
    public static final int PAGE_PROGRAMMING = 5;
    public static final int PAGE_GRAPH = 6;
    public static final int PAGE_TI84 = 7;
    private static final int PAGE_ABOUT = 8;

    protected Runnable callback;
    private Short shortValue;
    private BigDecimal decimal;
    private final Context context;

    /**
     * The constructor is private, so instances come only from create; context is kept for title
     * lookups.
     */
    private SettingsPagerAdapter(androidx.fragment.app.FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
    }

    public static SettingsPagerAdapter create(androidx.appcompat.app.AppCompatActivity activity) {
        // The same activity supplies the FragmentManager and the Context.
        return new SettingsPagerAdapter(activity.getSupportFragmentManager(), activity);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment for the position yet, so
        // each call builds a fresh instance.
        switch (position) {
            case PAGE_DISPLAY:
                return SettingsFragment.newInstance();
            case PAGE_KEYBOARD:
                return KeyboardFragment.newInstance();
            case PAGE_FORMAT:
                return FormatFragment.newInstance();
            case PAGE_CALCULATION:
                return CalculationFragment.newInstance();
            case PAGE_UNIT_CONVERTS:
                return UnitConverterFragment.newInstance();
            // The cases are not in numeric order; only the constant values decide which position
            // each page takes.
            case PAGE_GRAPH:
                return GraphFragment.newInstance();
            case PAGE_PROGRAMMING:
                return ProgrammingFragment.newInstance();
            case PAGE_TI84:
                return CalculatorSettingsFragment.newInstance();
            case PAGE_ABOUT:
                // The About page is built through emptyComparable, not newInstance.
                return AboutFragment.emptyComparable();
            default:
                // Positions without a case get a FormatFragment, so the pager is never handed
                // null.
                return FormatFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        return COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case PAGE_DISPLAY:
                return context.getString(R.string.display);
            case PAGE_KEYBOARD:
                return context.getString(R.string.keyboard);
            case PAGE_FORMAT:
                return context.getString(R.string.format);
            case PAGE_CALCULATION:
                return context.getString(R.string.calculation);
            case PAGE_UNIT_CONVERTS:
                return context.getString(R.string.unit_converter);
            case PAGE_TI84:
                return context.getString(R.string.ti84);
            case PAGE_GRAPH:
                return context.getString(R.string.graph);
            case PAGE_PROGRAMMING:
                return context.getString(R.string.programming);
            case PAGE_ABOUT:
                return context.getString(R.string.about);
        }

        // Positions without a case get an empty title instead of null.
        return "";
    }
}
