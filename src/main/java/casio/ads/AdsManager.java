/*
 * Contract for running fullscreen, banner and reward ads, where Banner is a View type that can be
 * created in three sizes, loaded, and added to or removed from a ViewGroup. Its pause, resume,
 * stop and destroy hooks follow the host's lifecycle.
 */
package casio.ads;

import android.view.View;
import android.view.ViewGroup;

public interface AdsManager<Banner extends View> extends RewardAdsActions {

    boolean createFullscreenAds(AdListener listener);

    boolean showFullscreenAds(AdListener listener, boolean force);

    boolean isBannerView(final Object object);

    void attachTo(final ViewGroup container);

    void loadBannerView(Banner banner);

    boolean createDefaultFullscreenAds();

    boolean isFullscreenReady();

    boolean addBannerTo(ViewGroup container);

    boolean removeBannerFrom(ViewGroup container);

    void onPauseAds();

    void onResumeAds();

    void onDestroyAds();

    void onStopAds();

    // ========== BANNER ADS =================
    Banner createSmallBanner();

    Banner createFormulaBanner();

    Banner createLargeBanner();

}
