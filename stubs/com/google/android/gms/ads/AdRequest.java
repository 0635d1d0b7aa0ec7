/*
 * Stand-in for the Google Mobile Ads (AdMob) ad request and its builder.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static final class Builder {

        /** Asks for test ads on the given device; the stand-in serves no ads at all. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
