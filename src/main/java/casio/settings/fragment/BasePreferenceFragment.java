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
public abstract class BasePreferenceFragment extends androidx.preference.g_2 {

    /**
     * Tints the icons of all preferences in the group, recursively.
     *
     * @param group group
     */
    private void updatePreferenceGroup(PreferenceGroup group) {
        // Walks every child and recurses into nested groups, so icons at any depth are tinted.
        for (int i = 0; i < group.c(); i++) {
            Preference pref = group.h(i);
            Drawable drawable = pref.z();
            if (drawable != null) {
                // Tints with the text primary colour, not the accent colour, despite the variable
                // name.
                int colorAccent = DensityUtils.resolveColorAttr(
                        y(), android.R.attr.textColorPrimary);
                androidx.core.graphics.drawable.a_2.a(drawable, colorAccent);
            }
            PackageChecker checker = new PackageChecker();
            // When the package check fails, the preference summary is replaced by the current time
            // in milliseconds.
            if (checker.isTampered(y().getPackageName())) pref.d(System.currentTimeMillis() + "");
            if (pref instanceof PreferenceGroup) {
                updatePreferenceGroup(((PreferenceGroup) pref));
            }
        }
    }

    /**
     * setupPreferences must inflate the screen first, because b() returns the root group that is
     * walked next.
     */
    @Override
    public void a(Bundle savedInstanceState, String rootKey) {
        setupPreferences();
        updatePreferenceGroup(((PreferenceGroup) b()));
    }

    protected abstract void setupPreferences();

    protected BufferedWriter getWriter() {
        return null;
    }

    /**
     * Unlike a(), this does not tint icons or run the package check.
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
    public void f(int resId) {
        a(resId, (String) null);
    }
}
