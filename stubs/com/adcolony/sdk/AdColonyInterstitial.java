/*
 * Stand-in for an AdColony interstitial ad. It plays nothing.
 */
package com.adcolony.sdk;

public class AdColonyInterstitial {

    /** Shows the ad; the stand-in has none to show. */
    public void show() {
    }
}
