/*
 * Keeps one static timestamp of the last fullscreen ad on the elapsedRealtime clock, which keeps
 * counting through deep sleep and ignores wall-clock changes.
 */
package casio.ads;

import android.os.SystemClock;

/**
 * When the last fullscreen ad was shown, shared by all ads managers.
 */
class AdTimer {
    /**
     * A negative value marks that no fullscreen ad was shown in this process.
     */
    private static long lastShown = -1;

    static void reset() {
        lastShown = SystemClock.elapsedRealtime();
    }

    /**
     * Milliseconds since the last show, or Long.MAX_VALUE if none was shown yet.
     */
    static long elapsed() {
        return lastShown < 0 ? Long.MAX_VALUE : SystemClock.elapsedRealtime() - lastShown;
    }
}
