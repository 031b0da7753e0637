package com.google.android.gms.ads.reward;

/**
 * Stand-in for Google Play services ads' RewardItem (not served by Maven Central). The stand-in
 * rewarded ad never loads, so no reward is ever handed out.
 */
public interface RewardItem {
}
