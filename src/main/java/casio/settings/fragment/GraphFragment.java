/*
 * Builds the graph settings screen from preferences_graph and binds the summary of its coordinate
 * preference.
 */
package casio.settings.fragment;

import android.os.Bundle;

import com.soltavik.common.preference.PreferencesCompat;
import com.tool.calculator.casio.fx991.es.plus.R;

/**
 * Graph settings page.
 */
public class GraphFragment extends BasePreferenceFragment {

    public static GraphFragment newInstance() {
        Bundle args = new Bundle();
        GraphFragment fragment = new GraphFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setupPreferences() {
        // Loaded before findPreference, which only sees preferences already on the screen.
        addPreferencesFromResource(R.xml.preferences_graph);
        PreferencesCompat.bindSummaryToValue(findPreference(getString(R.string.pref_graph_coordinate)));
    }
}
