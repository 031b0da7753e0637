/*
 * Preference page for calculation settings. It inflates preferences_calculation and binds the
 * summaries of five keys to their current values: angle unit, fraction, default complex output,
 * bit size and percent calculation type. setupPreferences is called from
 * BasePreferenceFragment.onCreatePreferences, which then tints the icons.
 */
package casio.settings.fragment;

import android.os.Bundle;

import com.soltavik.common.preference.PreferencesCompat;
import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.BufferedOutputStream;
import java.math.MathContext;
import java.nio.Buffer;

public class CalculationFragment extends BasePreferenceFragment {

    public Runtime runtime;
    protected IndexOutOfBoundsException indexError;
    private BufferedOutputStream outputStream;
    private Buffer buffer;

    /**
     * Factory that attaches an empty Bundle before returning the fragment.
     */
    public static CalculationFragment newInstance() {
        Bundle args = new Bundle();
        CalculationFragment fragment = new CalculationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private ArrayIndexOutOfBoundsException arrayIndexError() {
        return null;
    }

    @Override
    protected void setupPreferences() {
        // Must come first, since each findPreference below searches the screen this inflates.
        addPreferencesFromResource(R.xml.preferences_calculation);
        // The cast to CharSequence picks the findPreference overload that takes a key.
        PreferencesCompat.bindSummaryToValue(
                findPreference((CharSequence) getString(R.string.pref_key_angle_unit)));
        PreferencesCompat.bindSummaryToValue(
                findPreference((CharSequence) getString(R.string.key_fraction)));
        PreferencesCompat.bindSummaryToValue(
                findPreference((CharSequence) getString(R.string.key_def_output_complex)));
        PreferencesCompat.bindSummaryToValue(
                findPreference((CharSequence) getString(R.string.pref_key_bit_size)));
        PreferencesCompat.bindSummaryToValue(
                findPreference((CharSequence) getString(R.string.pref_key_percent_calculate_type)));
    }

    protected MathContext getMathContext() {
        return null;
    }
}
