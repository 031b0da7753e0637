/*
 * Reads the ad unit ids from remote config once per process and decides, per user, whether ads
 * show.
 */
package casio.ads;

import android.content.Context;
import android.preference.PreferenceManager;

import casio.config.remote.ConfigFactory;

import com.soltavik.common.license.LicenseManager;
import com.tool.calculator.casio.fx991.es.plus.R;

/**
 * Sets up ads once per process and tells whether this user gets ads.
 */
public class AdLoader {
    private static boolean initialized;

    /**
     * The static flag turns every call after the first into a no-op.
     */
    public static void initialize() {
        if (!initialized) {
            AdUnitIds.load(ConfigFactory.getHelper());
            initialized = true;
        }
    }

    /**
     * Ads are for unlicensed users who have not turned them off in the settings.
     */
    public static boolean isAdEnabled(Context context) {
        // A missing preference counts as true, so unlicensed users see ads until they switch them
        // off.
        return !LicenseManager.isLicensed(context)
                && PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.key_pref_show_ads), true);
    }
}
