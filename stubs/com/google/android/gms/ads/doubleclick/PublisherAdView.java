package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdSize;

/**
 * Stand-in for Google Play services ads' PublisherAdView (not served by Maven Central): a banner
 * that never loads an ad, so it stays hidden and takes no room.
 */
public final class PublisherAdView extends View {
    public PublisherAdView(Context context) {
        super(context);
        // Always hidden; the library's view shows the ads it loads.
        setVisibility(GONE);
    }

    public void setAdSizes(AdSize... adSizes) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(PublisherAdRequest request) {
    }

    public void resume() {
    }
}
