package com.google.android.gms.ads.reward;

/**
 * Stand-in for Google Play services ads' RewardedVideoAdListener (not served by Maven Central).
 * The stand-in rewarded ad never loads, so a listener only ever hears
 * onRewardedVideoAdFailedToLoad.
 */
public interface RewardedVideoAdListener {
    void onRewarded(RewardItem reward);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();

    void onRewardedVideoCompleted();
}
