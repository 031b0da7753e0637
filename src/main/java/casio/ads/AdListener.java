/*
 * Maps both the fullscreen AdListener callbacks and the RewardedVideoAdListener callbacks of
 * Google Mobile Ads onto three hooks. A subclass then overrides onLoaded, onFailedToLoad and
 * onClosed once for either ad type. The hooks do nothing here, and the other rewarded-video events
 * are ignored.
 */
package casio.ads;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Listens to one ad of any kind: the network's callbacks for fullscreen and rewarded ads arrive
 * here as load, failure and close events.
 */
public class AdListener extends com.google.android.gms.ads.AdListener
        implements RewardedVideoAdListener, AdCallbacks {

    @Override
    public void onLoaded() {
    }

    @Override
    public void onFailedToLoad() {
    }

    @Override
    public void onClosed() {
    }

    @Override
    public void onAdLoaded() {
        onLoaded();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The network's error code is dropped; the hook only learns that loading failed.
        onFailedToLoad();
    }

    @Override
    public void onAdClosed() {
        onClosed();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        onLoaded();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        onFailedToLoad();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        onClosed();
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    /**
     * The reward item is not passed on; a subclass must override this to act on it.
     */
    @Override
    public void onRewarded(RewardItem reward) {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }
}
