package com.google.android.gms.ads;

/**
 * Stand-in for Google Play services ads' AdListener (not served by Maven Central). The stand-in
 * ads never load, so a listener only ever hears onAdFailedToLoad.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
