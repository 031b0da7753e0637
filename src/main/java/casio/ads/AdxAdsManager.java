package casio.ads;

import android.view.View;
import android.view.ViewGroup;

import com.soltavik.common.license.LicenseManager;
import com.soltavik.common.util.DebugLog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.nio.Buffer;

/**
 * Banner, fullscreen and reward ads served through Google Mobile Ads publisher views. The
 * fullscreen ad is created lazily on first show.
 */
public class AdxAdsManager extends BaseAdsManager {
    private static final String TAG = "AdxAdsManager";

    public Process process;
    protected NoSuchFieldException fieldError;
    public StringBuffer textBuffer;

    private RewardedVideoAd rewardAd;

    public AdxAdsManager(AdsConfig adsConfig) {
        super(adsConfig);
    }

    private void configureRequest(PublisherAdRequest.Builder adBuilder) {
    }

    /**
     * Fixed banner size, built but not loaded; loading happens in loadBanner.
     */
    public PublisherAdView createSmallBannerAds() {
        if (DebugLog.enabled)
            DebugLog.print("AdxAdsManager", "createSmallBannerAds() called");
        PublisherAdView publisherAdView = new PublisherAdView(context);
        publisherAdView.setAdSizes(AdSize.BANNER);
        publisherAdView.setAdUnitId(AdUnitIds.smallBannerUnitId());
        return publisherAdView;
    }

    public PublisherAdView createLargeBannerAds() {
        PublisherAdView publisherAdView = new PublisherAdView(context);
        publisherAdView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
        publisherAdView.setAdUnitId(AdUnitIds.largeBannerUnitId());
        return publisherAdView;
    }

    /**
     * FLUID size lets the ad height follow its content instead of a fixed slot.
     */
    public PublisherAdView createFormulaAds() {
        if (DebugLog.enabled)
            DebugLog.print("AdxAdsManager", "createFormulaAds() called");
        PublisherAdView adView = new PublisherAdView(context);
        adView.setAdSizes(AdSize.FLUID);
        adView.setAdUnitId(AdUnitIds.formulaUnitId());
        return adView;
    }

    @Override
    protected void bindBanner(View view) {
        requestBannerAd((PublisherAdView) view);
    }

    @Override
    public void attachTo(ViewGroup container) {
        super.attachTo(container);
    }

    private InterstitialAd fullscreenAd;

    @Override
    public boolean showFullscreenAds(final AdListener listener, final boolean force) {
        // Creating the ad starts a load, so this first call normally finds it not yet loaded and
        // falls through to the deferred path below.
        if (fullscreenAd == null) {
            boolean success = createDefaultFullscreenAds();
            if (!success) {
                if (DebugLog.enabled) {
                    DebugLog.log(TAG, "showFullScreenAds: "
                            + "Ads isn't created, call createFullscreenAds first!");
                }
                return false;
            } else {
                // Reached only when creation succeeded, which already requires no license, so this
                // check is a second guard.
                if (isPremium()) {
                    if (DebugLog.enabled) {
                        DebugLog.log(TAG, "showFullScreenAds: Premium version, can't show ads");
                    }
                    return false;
                }
            }
        }

        // The caller's listener is attached only after a successful show, so it sees close events
        // but not the earlier load events.
        if (tryShowInterstitial(fullscreenAd, force)) {
            //only set when show success
            fullscreenAd.setAdListener(listener);
            return true;
        }
        // If the ad is still loading, replace its listener so it shows itself once loaded. This
        // drops the listener set at creation, so its onClosed will not fire.
        if (!fullscreenAd.isLoaded()) {
            //only set when fullscreen is not loaded
            fullscreenAd.setAdListener(new AdListener() {
                @Override
                public void onLoaded() {
                    tryShowInterstitial(fullscreenAd, force);
                }

                @Override
                public void onFailedToLoad() {
                    if (listener != null) listener.onFailedToLoad();
                }
            });
        }
        if (DebugLog.enabled)
            DebugLog.print("AdxAdsManager", "showFullScreenAds: Can't show ads in this time.");
        return false;
    }

    /**
     * Returns true only when the ad is loaded and the interval since the last show has passed (or
     * force allows it); a show resets the shared timer.
     */
    private boolean tryShowInterstitial(InterstitialAd ad, boolean force) {
        if (!ad.isLoaded()) {
            //ads isn't loaded yet or loading error
            return false;
        }
        if (isIntervalPassed(force)) {
            //ads is loaded, and can show, show it now
            AdTimer.reset();
            ad.show();
            return true;
        } else {
            //ads is loaded, but time isn't enough long since last time showing, we can't show it
            if (DebugLog.enabled)
                DebugLog.log(TAG, "show: Can't show ads in this time, " +
                        "the interval time isn't long enough since last time showing ads.");
            return false;
        }
    }

    @Override
    public boolean isFullscreenReady() {
        // Licensed users never get a ready fullscreen ad, even if one was loaded earlier.
        if (LicenseManager.isLicensed(context)) {
            return false;
        }
        return fullscreenAd != null
                && fullscreenAd.isLoaded();
    }

    @Override
    public boolean createDefaultFullscreenAds() {
        return createFullscreenAds(null);
    }

    /**
     * create full screen ads but don't show it, to show it call showFullscreenAds
     *
     * @param listener - is listen event of ads
     */
    @Override
    public boolean createFullscreenAds(final AdListener listener) {
        if (LicenseManager.isLicensed(context)) {
            if (DebugLog.enabled) DebugLog.print(TAG, "createFullscreenAds() returned: false");
            return false;
        }
        fullscreenAd = new InterstitialAd(context.getApplicationContext());
        fullscreenAd.setAdUnitId(AdUnitIds.fullscreenUnitId());
        // Forwards lifecycle events to the optional listener; null is allowed.
        fullscreenAd.setAdListener(new AdListener() {
            @Override
            public void onLoaded() {
                super.onLoaded();
                //ads loaded success
                if (listener != null) listener.onLoaded();
                if (DebugLog.enabled)
                    DebugLog.print(TAG, "AdxAdsManager.onLoaded");
            }

            @Override
            public void onFailedToLoad() {
                super.onFailedToLoad();
                if (listener != null) listener.onFailedToLoad();
            }

            @Override
            public void onClosed() {
                super.onClosed();
                if (listener != null) listener.onClosed();
            }
        });
        AdRequest adRequest = createAdRequest();
        fullscreenAd.loadAd(adRequest);
        if (DebugLog.enabled) DebugLog.print(TAG, "createFullscreenAds() returned: true");
        return true;
    }

    private AdRequest createAdRequest() {
        new AdRequestConfigurator();
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequestConfigurator.configure(builder);
        return builder.build();
    }

    @Override
    public void onPauseAds() {
        // Reward ad lifecycle is forwarded before the base class handles its own views; it is
        // skipped when no reward ad was ever created.
        if (rewardAd != null) {
            rewardAd.pause(context);
        }
        super.onPauseAds();
    }

    @Override
    public void onResumeAds() {
        if (rewardAd != null) {
            rewardAd.resume(context);
        }
        super.onResumeAds();
    }

    @Override
    public void onDestroyAds() {
        if (rewardAd != null) {
            rewardAd.destroy(context);
        }
        super.onDestroyAds();
    }

    @Override
    public boolean isBannerView(Object object) {
        return object instanceof PublisherAdView;
    }

    @Override
    public void loadBannerView(View view) {
        loadBanner((PublisherAdView) view);
    }

    protected void requestBannerAd(PublisherAdView publisherAdView) {
        publisherAdView.resume();
    }

    /**
     * Banners are loaded with a publisher request, fullscreen ads with a plain AdRequest; both go
     * through their own configurators.
     */
    public void loadBanner(PublisherAdView publisherAdView) {
        PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
        configureRequest(builder);
        publisherAdView.loadAd(builder.build());
    }

    @Override
    public void createRewardAds(AdListener listener) {
        super.createRewardAds(listener);
        if (DebugLog.enabled)
            DebugLog.print(TAG, "AdxAdsManager.createRewardAds");
        // The rewarded ad is a shared instance, so a later call replaces the listener set here.
        rewardAd = MobileAds.getRewardedVideoAdInstance(context);
        rewardAd.setRewardedVideoAdListener(listener);
        PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
        configureRequest(builder);
        rewardAd.loadAd(AdUnitIds.rewardUnitId(), builder.build());
    }

    @Override
    public void showRewardAds(final AdListener listener) {
        super.showRewardAds(listener);
        if (DebugLog.enabled)
            DebugLog.print(TAG, "AdxAdsManager.showRewardAds");
        // Three cases: show now if loaded, wait for the pending load, or create and then show.
        // Recursion ends once a load succeeds; a failed load never retries.
        if (rewardAd != null) {
            if (rewardAd.isLoaded()) {
                rewardAd.setRewardedVideoAdListener(listener);
                rewardAd.show();
            } else {
                rewardAd.setRewardedVideoAdListener(new AdListener() {
                    @Override
                    public void onLoaded() {
                        super.onLoaded();
                        showRewardAds(listener);
                    }
                });
            }
        } else {
            createRewardAds(new AdListener() {
                @Override
                public void onLoaded() {
                    showRewardAds(listener);
                }
            });
        }
    }

    @Override
    public Buffer getBuffer() {
        return super.getBuffer();
    }

    @Override
    public String getDescription() {
        return super.getDescription();
    }

    @Override
    public View createSmallBanner() {
        return createSmallBannerAds();
    }

    @Override
    public void onStopAds() {
        super.onStopAds();
    }

    @Override
    public View createFormulaBanner() {
        return createFormulaAds();
    }

    @Override
    public View createLargeBanner() {
        return createLargeBannerAds();
    }
}
