/*
 * Settings page for the unit converter: loads preferences_unit_converter and shows the chosen
 * decimal and thousand separators as preference summaries that follow later changes.
 */
package casio.settings.fragment;

import android.os.Bundle;

import com.soltavik.common.preference.PreferencesCompat;
import com.tool.calculator.casio.fx991.es.plus.R;

/**
 * Unit converter settings page: the separators of converted values.
 */
public class UnitConverterFragment extends BasePreferenceFragment {

    /**
     * Used in place of the constructor; the argument Bundle stays empty.
     */
    public static UnitConverterFragment newInstance() {
        Bundle args = new Bundle();
        UnitConverterFragment fragment = new UnitConverterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setupPreferences() {
        addPreferencesFromResource(R.xml.preferences_unit_converter);
        // Binding must follow addPreferencesFromResource; a key missing from the XML gives null,
        // which bindSummaryToValue skips.
        PreferencesCompat.bindSummaryToValue(findPreference(getString(R.string.key_decimal_separator)));
        PreferencesCompat.bindSummaryToValue(findPreference(getString(R.string.key_pref_thousand_separator)));
    }
}
