package com.google.android.gms.ads;

/**
 * Stand-in for Google Play services ads' AdRequest (not served by Maven Central). A request
 * carries nothing: the stand-in ad views never load an ad.
 */
public class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "emulator";

    private AdRequest() {
    }

    public static class Builder {
        /**
         * The id is dropped; the library records test devices.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
