/*
 * Keeps the small banners it placed in a list, so they can be removed from one container or from
 * all at once. It checks the license and the time since the last fullscreen ad before showing
 * more. Placing a banner adds it to the container, records it, then calls the subclass's
 * bindBanner to load it. The reward, pause, resume and stop calls do nothing here.
 */
package casio.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.soltavik.common.license.LicenseManager;

import java.nio.Buffer;
import java.util.ArrayList;
import java.util.List;

/**
 * What all ad networks share: the premium and interval checks and the banners placed in
 * containers. Subclasses create and load the network's ads.
 */
public abstract class BaseAdsManager implements AdsManager<View> {
    protected final Context context;
    protected final AdsConfig adsConfig;
    /**
     * Every banner this manager has placed and not yet removed, across all containers.
     */
    private final List<View> banners = new ArrayList<>();

    public BaseAdsManager(AdsConfig adsConfig) {
        this.adsConfig = adsConfig;
        this.context = adsConfig.getContext();
    }

    /**
     * Starts loading an ad into a banner that was just placed.
     */
    protected abstract void bindBanner(View view);

    protected boolean isPremium() {
        // Licensed users count as premium, and addBannerTo then places nothing.
        return LicenseManager.isLicensed(context);
    }

    /**
     * True when forced, or when the configured interval has passed since the last fullscreen ad.
     */
    protected boolean isIntervalPassed(boolean force) {
        // Before any fullscreen ad, elapsed is Long.MAX_VALUE, so the first check always passes;
        // with a 60000 ms interval, 59999 ms since the last show fails and 60000 passes.
        return force || AdTimer.elapsed() >= adsConfig.getInterval();
    }

    @Override
    public void attachTo(ViewGroup container) {
        // Whether a banner was placed is not reported to the caller.
        addBannerTo(container);
    }

    @Override
    public boolean addBannerTo(ViewGroup container) {
        if (isPremium()) {
            return false;
        }
        View banner = createSmallBanner();
        container.addView(banner);
        banners.add(banner);
        // Binding after adding means the banner already sits in its container when loading starts.
        bindBanner(banner);
        return true;
    }

    @Override
    public boolean removeBannerFrom(ViewGroup container) {
        boolean removed = false;
        // Walks backward, so removing index i does not shift entries still to be visited.
        for (int i = banners.size() - 1; i >= 0; i--) {
            View banner = banners.get(i);
            // Matched by the identity of the parent, so only banners in this container are
            // removed.
            if (banner.getParent() == container) {
                container.removeView(banner);
                banners.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    @Override
    public void createRewardAds(AdListener listener) {
    }

    @Override
    public void showRewardAds(AdListener listener) {
    }

    @Override
    public void onPauseAds() {
    }

    @Override
    public void onResumeAds() {
    }

    @Override
    public void onStopAds() {
    }

    /**
     * Takes every placed banner out of its container.
     */
    @Override
    public void onDestroyAds() {
        for (View banner : banners) {
            // A banner already taken out has no ViewGroup parent and is only dropped from the
            // list.
            if (banner.getParent() instanceof ViewGroup) {
                ((ViewGroup) banner.getParent()).removeView(banner);
            }
        }
        banners.clear();
    }

    public Buffer getBuffer() {
        return null;
    }

    public String getDescription() {
        return getClass().getSimpleName();
    }
}
