/*
 * Keeps a preference's summary showing its stored value. bindSummaryToValue reads the value once
 * from the default shared preferences and installs one shared listener that repeats the update on
 * every change. showValue turns a list value into its entry label.
 */
package com.soltavik.common.preference;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

public class PreferencesCompat {

    /**
     * One stateless listener shared by every bound preference; returning true lets each change be
     * saved.
     */
    private static final Preference.OnPreferenceChangeListener SUMMARY_UPDATER =
            new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    showValue(preference, newValue == null ? "" : newValue.toString());
                    return true;
                }
            };

    /**
     * Shows the preference's current value as its summary and keeps it in step with changes. A
     * list preference shows the label of the chosen entry.
     */
    public static void bindSummaryToValue(Preference preference) {
        if (preference == null) return;
        // Replaces any change listener the preference already had.
        preference.setOnPreferenceChangeListener(SUMMARY_UPDATER);
        Object value = PreferenceManager.getDefaultSharedPreferences(preference.getContext())
                .getAll().get(preference.getKey());
        // An unset key gives an empty summary, or none for a list; non-string values such as ints
        // are shown through toString.
        showValue(preference, value == null ? "" : value.toString());
    }

    private static void showValue(Preference preference, String value) {
        if (preference instanceof ListPreference) {
            ListPreference list = (ListPreference) preference;
            // findIndexOfValue gives -1 for a value that matches no entry, e.g. an unset key's
            // empty string, and the summary is then cleared.
            int index = list.findIndexOfValue(value);
            // a list preference formats its summary, so a % in the entry is escaped
            preference.setSummary(index >= 0 ? list.getEntries()[index].toString().replace("%", "%%") : null);
        } else {
            preference.setSummary(value);
        }
    }
}
