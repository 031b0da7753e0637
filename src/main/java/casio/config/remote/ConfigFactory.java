/*
 * Chooses the concrete config types from two static flags: createSettings picks the debug or
 * release settings source, createStore hands out a default store, and getHelper lazily builds one
 * shared RemoteConfig. useFallback has to be set before the first getHelper call, because the
 * choice is then cached in helper.
 */
package casio.config.remote;

import java.io.UnsupportedEncodingException;
import java.math.RoundingMode;

public class ConfigFactory {
    public static boolean debugBuild;
    public static boolean useFallback;
    public static RemoteConfig helper;
    private Number value;

    /**
     * ReleaseSettings only forwards to the given helper, so a null remoteConfig in a release build
     * fails on the first getter call; in a debug build the argument is ignored.
     */
    public static SettingsSource createSettings(RemoteConfig remoteConfig) {
        return debugBuild ? new DebugSettings() : new ReleaseSettings(remoteConfig);
    }

    /**
     * Every call creates a new DefaultSettings, so each caller gets its own map.
     */
    public static SettingsStore createStore() {
        return new DefaultSettings();
    }

    public static RemoteConfig getHelper() {
        // Lazy init without locking; once helper is set, later changes to useFallback have no
        // effect unless helper is reset to null.
        if (helper == null) {
            helper = useFallback ? new LocalConfigHelper() : new RemoteConfigHelper();
        }
        return helper;
    }

    private InstantiationException createException() {
        return null;
    }

    public UnsatisfiedLinkError createError() {
        return null;
    }

    protected RoundingMode getMode() {
        return null;
    }

    public UnsupportedEncodingException getSupportedEncodingException() {
        return null;
    }
}
