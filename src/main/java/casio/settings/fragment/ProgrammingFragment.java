/*
 * Settings page for programming: builds itself from the preference_editor XML and shows the
 * current loop-iteration and recursion limits as summaries that follow later edits.
 */
package casio.settings.fragment;

import android.os.Bundle;

import com.soltavik.common.preference.PreferencesCompat;
import com.tool.calculator.casio.fx991.es.plus.R;

/**
 * Programming settings page: syntax, loop and recursion limits of the console, symbol bar.
 */
public class ProgrammingFragment extends BasePreferenceFragment {

    /**
     * Used in place of the constructor; the argument Bundle starts empty.
     */
    public static ProgrammingFragment newInstance() {
        Bundle args = new Bundle();
        ProgrammingFragment fragment = new ProgrammingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setupPreferences() {
        addPreferencesFromResource(R.xml.preference_editor);
        // Runs after the XML is added, because findPreference returns null before that and
        // bindSummaryToValue then does nothing.
        PreferencesCompat.bindSummaryToValue(findPreference(getString(R.string.pref_key_loop_iteration_limit)));
        PreferencesCompat.bindSummaryToValue(findPreference(getString(R.string.pref_key_function_recursion_limit)));
    }
}
