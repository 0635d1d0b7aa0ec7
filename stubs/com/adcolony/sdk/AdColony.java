/*
 * Stand-in for the AdColony ad SDK's entry point. It shows no ad: a request is filled at once
 * with an interstitial that shows nothing, reported on the main thread.
 */
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdColony {

    /** Starts the SDK for the app and its zones; the stand-in needs nothing from them. */
    public static void configure(Activity activity, String appId, String... zoneIds) {
    }

    /** Fills the request for the zone through the listener, posted to the main looper. */
    public static void requestInterstitial(String zoneId, final AdColonyInterstitialListener listener) {
        // Every request fills here; the real SDK may not.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestFilled(new AdColonyInterstitial());
            }
        });
    }
}
