/*
 * Immutable pair of a context and a minimum interval in milliseconds, which BaseAdsManager
 * compares with AdTimer.elapsed.
 */
package casio.ads;

import android.content.Context;

/**
 * What an ads manager works with: the context its ads are created in, and the shortest time
 * between two fullscreen ads.
 */
public class AdsConfig {
    private final Context context;
    private final long interval;

    public AdsConfig(Context context, long interval) {
        this.context = context;
        this.interval = interval;
    }

    public Context getContext() {
        return context;
    }

    public long getInterval() {
        return interval;
    }
}
