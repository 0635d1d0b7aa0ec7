/*
 * Stand-in for the Google Mobile Ads (AdMob) ad listener. Callbacks do nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
