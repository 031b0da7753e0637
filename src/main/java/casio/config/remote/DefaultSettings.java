/*
 * Holds the fallback values used before Firebase remote config is set up. getDefaults rebuilds the
 * map that RemoteConfigHelper passes to setDefaults, and getBoolean and getString read that same
 * map. The lookups only see values after getDefaults has run once, which the RemoteConfigHelper
 * constructor ensures.
 */
package casio.config.remote;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.FloatBuffer;
import java.nio.MappedByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Default values for the remote config settings
 */

class DefaultSettings implements SettingsStore {
    /**
     * Starts empty and is replaced by a new map on every getDefaults call.
     */
    private HashMap<String, Object> remoteSettings = new HashMap<>();
    private OutputStream stream;
    private PrintStream printStream;
    private Long consumer;

    @Override
    public Map<String, Object> getDefaults() {
        // Builds a fresh map instead of clearing the old one, so a map returned earlier keeps its
        // entries but is no longer the one the lookups read. A caller that modifies the returned
        // map changes the lookups until the next call.
        remoteSettings = new HashMap<>();
        remoteSettings.put(ConfigKeys.IS_APP_SUSPENDED, false);
        remoteSettings.put(ConfigKeys.NEW_PACKAGE, "");
        remoteSettings.put(ConfigKeys.SHOW_ADS_ON_EXIT, true);
        remoteSettings.put(ConfigKeys.SHOW_ADS_ON_START, false);
        remoteSettings.put(ConfigKeys.SHOW_ADS_ON_SPLASH_SCREEN, false);
        remoteSettings.put(ConfigKeys.IS_SHOW_BANNER, true);
        remoteSettings.put(ConfigKeys.ADS_NETWORK, "admob");
        remoteSettings.put(ConfigKeys.SHOW_BANNER_TOP_DISPLAY, false);

        remoteSettings.put(ConfigKeys.ADMOB_UNIT_ID_BANNER, "");
        remoteSettings.put(ConfigKeys.ADMOB_UNIT_ID_BIG_BANNER, "");
        remoteSettings.put(ConfigKeys.ADMOB_UNIT_ID_FULLSCREEN, "");

        remoteSettings.put(ConfigKeys.FB_UNIT_ID_BANNER, "");
        remoteSettings.put(ConfigKeys.FB_UNIT_ID_BIG_BANNER, "");
        remoteSettings.put(ConfigKeys.FB_UNIT_ID_FULL_SCREEN, "");

        remoteSettings.put(ConfigKeys.ENABLE_GRAPH, true);
        remoteSettings.put(ConfigKeys.ENABLE_MATH_CAMERA, false);
        remoteSettings.put(ConfigKeys.HIDDEN_FLAG_V, false);
        remoteSettings.put(ConfigKeys.HIDDEN_FLAG_W, "");

        return remoteSettings;
    }

    public System getSystem() {
        return null;
    }

    @Override
    public boolean getBoolean(String key) {
        if (remoteSettings.containsKey(key)) {
            // Goes through the string form, so a Boolean true and the string true in any case both
            // give true; strings such as the empty unit ids give false.
            return Boolean.valueOf(String.valueOf(remoteSettings.get(key)));
        }
        return false;
    }

    @Override
    public String getString(String key) {
        if (remoteSettings.containsKey(key)) {
            // A plain cast that only works for keys whose default is a String; for a boolean key
            // such as IS_SHOW_BANNER it throws ClassCastException.
            return (String) remoteSettings.get(key);
        }
        return null;
    }

    protected FloatBuffer getFloatBuffer() {
        return null;
    }

    protected MappedByteBuffer getMappedBuffer() {
        return null;
    }
}
