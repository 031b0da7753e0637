/*
 * Builds the number-format settings screen from preferences_format and hands the separator and
 * precision preferences to PreferencesCompat.bindSummaryToValue.
 */
package casio.settings.fragment;

import android.os.Bundle;

import com.soltavik.common.preference.PreferencesCompat;
import com.tool.calculator.casio.fx991.es.plus.R;

/**
 * Number format settings page.
 */
public class FormatFragment extends BasePreferenceFragment {

    /**
     * The bundle is empty; no arguments are passed in.
     */
    public static FormatFragment newInstance() {
        Bundle args = new Bundle();
        FormatFragment fragment = new FormatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setupPreferences() {
        // Must come first: findPreference only finds keys already added to the screen, so the
        // lookups below depend on this resource being loaded.
        addPreferencesFromResource(R.xml.preferences_format);
        PreferencesCompat.bindSummaryToValue(findPreference(getString(R.string.key_decimal_separator)));
        PreferencesCompat.bindSummaryToValue(findPreference(getString(R.string.key_pref_thousand_separator)));
        PreferencesCompat.bindSummaryToValue(findPreference(getString(R.string.key_pref_thousandth_separator)));
        PreferencesCompat.bindSummaryToValue(findPreference(getString(R.string.key_precision_fix_mode)));
        PreferencesCompat.bindSummaryToValue(findPreference(getString(R.string.key_precision_science_mode)));
        PreferencesCompat.bindSummaryToValue(findPreference(getString(R.string.key_precision_eng_mode)));
    }
}
