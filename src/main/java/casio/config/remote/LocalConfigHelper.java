/*
 * Serves hard-coded answers in place of Firebase remote config when ConfigFactory.useFallback
 * selects it. fetchData2 and onActivityStart do nothing, so no fetch runs, no dialog appears and
 * no answer ever changes; getBoolean and getString answer from switch tables.
 */
package casio.config.remote;

import android.app.Activity;

import java.io.BufferedInputStream;

/**
 * Fixed config values, used in place of the Firebase remote config
 */

public class LocalConfigHelper implements RemoteConfig {
    private SilverSettings settingsSource = new SilverSettings();
    public Throwable throwable;
    protected BufferedInputStream inputStream;

    @Override
    public void fetchData2() {
    }

    @Override
    public boolean getBoolean(String key) {
        // A switch on a string, so a null key throws NullPointerException; keys not listed,
        // IS_APP_SUSPENDED included, give false.
        switch (key) {
            case ConfigKeys.SHOW_ADS_ON_START:
                return false;
            case ConfigKeys.IS_SHOW_BANNER:
                return true;
            case ConfigKeys.SHOW_ADS_ON_EXIT:
                return true;
        }
        return false;
    }

    protected LinkageError injectLinkage() {
        return null;
    }

    @Override
    public String getString(String key) {
        switch (key) {
            case ConfigKeys.ADS_NETWORK:
                return "admob";

            case ConfigKeys.FB_UNIT_ID_BIG_BANNER:
            case ConfigKeys.FB_UNIT_ID_BANNER:
            case ConfigKeys.FB_UNIT_ID_FULL_SCREEN:
                // This is the four-letter string null, not a null reference, so a caller's null
                // check passes.
                return "null";
        }
        // Every other key, NEW_PACKAGE and the AdMob ids included, gives a null reference.
        return null;
    }

    @Override
    public void onActivityStart(Activity activity) {
    }

}
