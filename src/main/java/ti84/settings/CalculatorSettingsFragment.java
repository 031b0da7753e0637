/*
 * Builds the TI-84 settings screen from its XML resource, makes four preferences show their
 * current value as their summary, and turns the angle-unit note entry into a dialog showing its
 * title and summary.
 */
package ti84.settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;

import casio.settings.fragment.BasePreferenceFragment;

import com.soltavik.common.dialog.AutoClosableDialogHandler;
import com.soltavik.common.preference.PreferencesCompat;
import com.tool.calculator.casio.fx991.es.plus.R;

public class CalculatorSettingsFragment extends BasePreferenceFragment {

    public static CalculatorSettingsFragment newInstance() {
        return new CalculatorSettingsFragment();
    }

    @Override
    protected void setupPreferences() {
        // Must run before the findPreference calls below, which look up entries this XML creates.
        addPreferencesFromResource(R.xml.preferences_ti84_calculator);

        // The cast picks the CharSequence overload of findPreference.
        PreferencesCompat.bindSummaryToValue(findPreference((CharSequence) getString(R.string.pref_key_angle_unit)));
        PreferencesCompat.bindSummaryToValue(findPreference((CharSequence) getString(R.string.pref_key_ti84_graph_mode)));

        PreferencesCompat.bindSummaryToValue(findPreference((CharSequence) getString(R.string.key_fraction)));
        PreferencesCompat.bindSummaryToValue(findPreference((CharSequence) getString(R.string.key_def_output_complex)));

        Preference note = findPreference((CharSequence) "ti84_angle_unit_note");
        // findPreference returns null when no entry has this key, in which case no listener is
        // attached.
        if (note != null) {
            note.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Skips the dialog when the fragment has no host activity or the host is not
                    // an AppCompatActivity.
                    if (getActivity() instanceof AppCompatActivity) {
                        AutoClosableDialogHandler handler = new AutoClosableDialogHandler
                                ((AppCompatActivity) getActivity());
                        handler.showDialog(preference.getTitle(), preference.getSummary());
                    }
                    // Returning false reports the click as unhandled, so default preference click
                    // handling still runs.
                    return false;
                }
            });
        }
    }
}
