package casio.settings.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.soltavik.common.util.DensityUtils;

import java.io.BufferedWriter;
import java.nio.MappedByteBuffer;

/**
 * Base class for the preference pages: each subclass inflates its XML in setupPreferences, then
 * icons are tinted.
 */
public abstract class BasePreferenceFragment extends androidx.preference.PreferenceFragmentCompat {

    /**
     * Tints the icons of all preferences in the group, recursively.
     *
     * @param group group
     */
    private void updatePreferenceGroup(PreferenceGroup group) {
        // Walks every child and recurses into nested groups, so icons at any depth are tinted.
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference pref = group.getPreference(i);
            Drawable drawable = pref.getIcon();
            if (drawable != null) {
                // Tints with the text primary colour, not the accent colour, despite the variable
                // name.
                int colorAccent = DensityUtils.resolveColorAttr(
                        getContext(), android.R.attr.textColorPrimary);
                androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, colorAccent);
            }
            PackageChecker checker = new PackageChecker();
            // When the package check fails, the preference summary is replaced by the current time
            // in milliseconds.
            if (checker.isTampered(getContext().getPackageName())) pref.setSummary(System.currentTimeMillis() + "");
            if (pref instanceof PreferenceGroup) {
                updatePreferenceGroup(((PreferenceGroup) pref));
            }
        }
    }

    /**
     * setupPreferences must inflate the screen first, because getPreferenceScreen() returns the root group that is
     * walked next.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setupPreferences();
        updatePreferenceGroup(((PreferenceGroup) getPreferenceScreen()));
    }

    protected abstract void setupPreferences();

    protected BufferedWriter getWriter() {
        return null;
    }

    /**
     * Unlike onCreatePreferences(), this does not tint icons or run the package check.
     */
    public void reloadPreferences(Bundle savedInstanceState, String rootKey) {
        setupPreferences();
    }

    public MappedByteBuffer getBuffer() {
        return null;
    }

    /**
     * Inflates resId as the root, because the root key is null.
     */
    @Override
    public void addPreferencesFromResource(int resId) {
        setPreferencesFromResource(resId, (String) null);
    }
}
