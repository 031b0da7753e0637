/*
 * Display preference page. setupPreferences creates a PreferenceStore, applies the default values
 * from preferences_display, inflates that screen, binds the language summary, and then calls
 * initPreferences to set up click handlers, summaries and visibility. The fragment registers as a
 * SharedPreferences listener in onCreate and unregisters in onDestroy. Every change refreshes the
 * font summary from helper. The theme and font pickers are started through the host activity with
 * request codes 1003 and 1004, so their results reach the activity's onActivityResult, not this
 * fragment.
 */
package casio.settings.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.preference.Preference;

import com.soltavik.common.preference.PreferencesCompat;
import com.soltavik.common.license.LicenseManager;
import com.soltavik.common.util.DensityUtils;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.font.FontActivity;
import com.tool.calculator.casio.fx991.es.plus.theme.ThemeActivity;

import java.io.ObjectOutputStream;
import java.nio.DoubleBuffer;

import casio.theme.ThemeHelper2;
import casio.settings.PreferenceStore;

public class SettingsFragment extends BasePreferenceFragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {
    public ObjectOutputStream outputStream;
    public CharSequence text;
    /**
     * Set in setupPreferences; initPreferences and onSharedPreferenceChanged both read it, so both
     * depend on setup having run first.
     */
    private PreferenceStore helper;
    private IndexOutOfBoundsException indexError;
    private Class type;

    public static SettingsFragment newInstance() {
        Bundle args = new Bundle();
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initPreferences() {
        // hỗ trợ dịch
        Preference transPref = findPreference((CharSequence) getString(R.string.key_help_translate));
        // Each lookup is checked for null, so a key missing from the XML only skips that
        // preference's setup.
        if (transPref != null) {
            transPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    openTranslationPage();
                    // Returning false leaves the click unhandled, so the preference's default
                    // click handling still runs.
                    return false;
                }
            });
        }

        // theme

        Preference changeTheme = findPreference((CharSequence) getString(R.string.key_pref_change_theme));
        if (changeTheme != null) {
            changeTheme.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    androidx.fragment.app.FragmentActivity activity = SettingsFragment.this.getActivity();
                    Intent intent = new Intent(activity, ThemeActivity.class);
                    // Started on the activity rather than on the fragment, so the result with code
                    // 1003 goes to the activity.
                    activity.startActivityForResult(intent, 1003);
                    return false;
                }
            });
            // The summary shows the saved theme as ThemeHelper2 reports it.
            changeTheme.setSummary(ThemeHelper2.getSavedTheme(getContext()));
        }

        Preference changeFont = findPreference((CharSequence) getString(R.string.key_pref_change_font));
        if (changeFont != null) {
            changeFont.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    androidx.fragment.app.FragmentActivity activity = SettingsFragment.this.getActivity();
                    Intent intent = new Intent(activity, FontActivity.class);
                    activity.startActivityForResult(intent, 1004);
                    return false;
                }
            });
            // Set once here and set again from onSharedPreferenceChanged after any preference
            // change.
            changeFont.setSummary(helper.getFontName());
        }

        PreferencesCompat.bindSummaryToValue(
                findPreference((CharSequence) getString(R.string.pref_key_screen_orientation)));

        Preference preferenceShowAds = findPreference((CharSequence) getString(R.string.key_pref_show_ads));
        if (preferenceShowAds != null) {
            // Visibility is set both ways: hidden when licensed, shown otherwise.
            if (LicenseManager.isLicensed(getContext())) {
                preferenceShowAds.setVisible(false);
            } else {
                preferenceShowAds.setVisible(true);
            }
        }

        // The navigation bar option is hidden on platform versions below KITKAT.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Preference navPref = findPreference((CharSequence) getString(R.string.pref_key_show_navigation_bar));
            if (navPref != null) navPref.setVisible(false);
        }
    }

    private void openTranslationPage() {
        try {
            String url = "http://translations.example/collaboration/project/100000";
            // If no app can handle the view intent, the exception's message is shown in a long
            // toast instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            DensityUtils.showToast(getActivity(), e.getMessage(), Toast.LENGTH_LONG);
        }
    }

    private NumberFormatException numberFormatError() {
        return null;
    }

    @Override
    protected void setupPreferences() {
        // Created before anything else, because initPreferences reads the font name from it.
        helper = new PreferenceStore(getContext());
        // With readAgain false, defaults are applied only if they were never applied before, and
        // stored values are not overwritten.
        androidx.preference.PreferenceManager.setDefaultValues(getContext(), R.xml.preferences_display, false);
        addPreferencesFromResource(R.xml.preferences_display);
        PreferencesCompat.bindSummaryToValue(findPreference(
                (CharSequence) getString(R.string.key_pref_language)));
        // Runs after inflation, since every findPreference inside it needs the inflated screen.
        initPreferences();
    }

    public DoubleBuffer getDoubleBuffer() {
        return null;
    }

    public Exception getException() {
        return null;
    }

    /**
     * Unregisters the listener that onCreate() registered, so a stopped fragment gets no callbacks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when there is no Context, in which case the listener is left registered.
        if (getContext() != null)
            androidx.preference.PreferenceManager.getDefaultSharedPreferences(getContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens only when a Context is available; onDestroy undoes it under the
        // same check.
        if (getContext() != null)
            androidx.preference.PreferenceManager.getDefaultSharedPreferences(getContext()).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences settings, String key) {
        // Runs for every changed key, not only the font key, and each time sets the font summary
        // from helper.
        Preference changeFont = findPreference((CharSequence) getString(R.string.key_pref_change_font));
        if (changeFont != null) {
            changeFont.setSummary(helper.getFontName());
        }
    }
}
