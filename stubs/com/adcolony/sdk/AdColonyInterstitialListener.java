/*
 * Stand-in for AdColony's interstitial listener, told when an interstitial request is filled.
 */
package com.adcolony.sdk;

public abstract class AdColonyInterstitialListener {

    public abstract void onRequestFilled(AdColonyInterstitial ad);
}
