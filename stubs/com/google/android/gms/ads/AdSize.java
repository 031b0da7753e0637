package com.google.android.gms.ads;

/**
 * Stand-in for Google Play services ads' AdSize (not served by Maven Central). The stand-in ad
 * views show nothing, so a size only names the slot.
 */
public final class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
    public static final AdSize FLUID = new AdSize();

    private AdSize() {
    }
}
