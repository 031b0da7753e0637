/*
 * Caches the five placement unit ids as static strings. load must run first, and the getters
 * return null until it has. The small banner and fullscreen ids come through the SettingsSource
 * the config factory builds over the config. The large banner, formula and reward ids are read
 * from the config directly by key.
 */
package casio.ads;

import casio.config.remote.ConfigFactory;
import casio.config.remote.ConfigKeys;
import casio.config.remote.RemoteConfig;
import casio.config.remote.SettingsSource;

/**
 * The ad unit of each placement, as the remote config names them when AdLoader initializes ads.
 */
class AdUnitIds {
    private static String smallBanner;
    private static String largeBanner;
    private static String formula;
    private static String fullscreen;
    private static String reward;

    static void load(RemoteConfig config) {
        SettingsSource settings = ConfigFactory.createSettings(config);
        smallBanner = settings.getBannerAdmobId();
        fullscreen = settings.getFullscreenAdmobId();
        largeBanner = config.getString(ConfigKeys.ADMOB_UNIT_ID_BIG_BANNER);
        formula = config.getString(ConfigKeys.ADMOB_UNIT_ID_NATIVE);
        reward = config.getString(ConfigKeys.ADMOB_UNIT_ID_REWARD);
    }

    static String smallBannerUnitId() {
        return smallBanner;
    }

    static String largeBannerUnitId() {
        return largeBanner;
    }

    static String formulaUnitId() {
        return formula;
    }

    static String fullscreenUnitId() {
        return fullscreen;
    }

    static String rewardUnitId() {
        return reward;
    }
}
