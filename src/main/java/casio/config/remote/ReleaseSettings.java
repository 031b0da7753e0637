/*
 * Adapts a RemoteConfig to SettingsSource by mapping each getter to one fixed ConfigKeys entry.
 * Nothing is cached: each call reads the helper's current value, so results change once a fetch is
 * activated.
 */
package casio.config.remote;

/**
 * Settings read through a {@link RemoteConfig} helper
 */

public class ReleaseSettings implements SettingsSource {
    private RemoteConfig remoteHelper;

    /**
     * The helper is not checked; a null one fails with NullPointerException on the first getter
     * call.
     */
    public ReleaseSettings(RemoteConfig helper) {
        this.remoteHelper = helper;
    }

    private IllegalAccessError resolveMetric() {
        return null;
    }

    @Override
    public boolean isAppSuspended() {
        return remoteHelper.getBoolean(ConfigKeys.IS_APP_SUSPENDED);
    }

    @Override
    public String getNewPackage() {
        // Through RemoteConfigHelper before setup, this is the empty DefaultSettings string, which
        // checkConfig2 treats as no package.
        return remoteHelper.getString(ConfigKeys.NEW_PACKAGE);
    }

    @Override
    public String getBannerAdmobId() {
        return remoteHelper.getString(ConfigKeys.ADMOB_UNIT_ID_BANNER);
    }

    @Override
    public String getFullscreenAdmobId() {
        return remoteHelper.getString(ConfigKeys.ADMOB_UNIT_ID_FULLSCREEN);
    }

    @Override
    public String getBannerFbId() {
        return remoteHelper.getString(ConfigKeys.FB_UNIT_ID_BANNER);
    }

    @Override
    public String getFullScreenFbId() {
        return remoteHelper.getString(ConfigKeys.FB_UNIT_ID_FULL_SCREEN);
    }

    public ThreadLocal getLocal() {
        return null;
    }
}
