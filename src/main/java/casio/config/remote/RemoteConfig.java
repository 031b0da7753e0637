/*
 * Gives read access to keyed flags and strings, plus a background refresh and a start-up hook that
 * the main screen calls.
 */
package casio.config.remote;

import android.app.Activity;

/**
 * Settings the app reads by key, served by the remote config or by fixed local values.
 */
public interface RemoteConfig {

    /**
     * Fetches new values in the background; they take effect once fetched.
     */
    void fetchData2();

    boolean getBoolean(String key);

    String getString(String key);

    /**
     * Called when the main screen starts: sets up the config and checks what it says about this
     * app.
     */
    void onActivityStart(Activity activity);
}
