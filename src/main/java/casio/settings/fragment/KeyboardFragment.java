/*
 * Builds one settings screen from two resources, the keyboard preferences followed by the input
 * preferences. It then hands nine of those preferences to PreferencesCompat.bindSummaryToValue.
 */
package casio.settings.fragment;

import android.os.Bundle;

import com.soltavik.common.preference.PreferencesCompat;
import com.tool.calculator.casio.fx991.es.plus.R;

/**
 * Keyboard settings page: the keys and their feedback, then how input is completed.
 */
public class KeyboardFragment extends BasePreferenceFragment {

    public static KeyboardFragment newInstance() {
        Bundle args = new Bundle();
        KeyboardFragment fragment = new KeyboardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setupPreferences() {
        addPreferencesFromResource(R.xml.preferences_keyboard);
        // Inflated into the existing preference screen rather than replacing it, so the input
        // preferences are appended after the keyboard ones and can be found by key below.
        getPreferenceManager().inflateFromResource(requireContext(),
                R.xml.preferences_input, getPreferenceScreen());
        // These lookups must follow both loads, since findPreference only searches preferences
        // already on the screen.
        PreferencesCompat.bindSummaryToValue(findPreference(getString(R.string.pref_key_keyboard_style)));
        PreferencesCompat.bindSummaryToValue(findPreference(getString(R.string.pref_key_keyboard_font_size_scaling)));
        PreferencesCompat.bindSummaryToValue(findPreference(getString(R.string.key_vibrate_strength)));
        PreferencesCompat.bindSummaryToValue(findPreference(getString(R.string.pref_key_division_sign)));
        PreferencesCompat.bindSummaryToValue(findPreference(getString(R.string.pref_key_simple_keyboard_fact_button)));
        PreferencesCompat.bindSummaryToValue(findPreference(getString(R.string.pref_key_simple_keyboard_mc_button)));
        PreferencesCompat.bindSummaryToValue(findPreference(getString(R.string.pref_key_simple_keyboard_mplus_button)));
        PreferencesCompat.bindSummaryToValue(findPreference(getString(R.string.pref_key_simple_keyboard_mminus_button)));
        PreferencesCompat.bindSummaryToValue(findPreference(getString(R.string.pref_key_simple_keyboard_mr_button)));
    }
}
