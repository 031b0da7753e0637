/*
 * Getters for the configured suspension flag, the replacement package name and four ad unit ids.
 */
package casio.config.remote;

/**
 * The values of the app's configuration: whether this app was replaced by another, and the ad
 * units.
 */
public interface SettingsSource {

    boolean isAppSuspended();

    String getNewPackage();

    String getBannerAdmobId();

    String getFullscreenAdmobId();

    String getBannerFbId();

    String getFullScreenFbId();
}
