package com.google.android.gms.ads.doubleclick;

/**
 * Stand-in for Google Play services ads' PublisherAdRequest (not served by Maven Central). A
 * request carries nothing: the stand-in ad views never load an ad.
 */
public final class PublisherAdRequest {
    private PublisherAdRequest() {
    }

    public static final class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
