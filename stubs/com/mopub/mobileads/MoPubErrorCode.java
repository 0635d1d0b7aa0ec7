/*
 * Stand-in for MoPub's error codes, handed to a failed interstitial's listener. The stand-in's
 * loads never fail, so it names none.
 */
package com.mopub.mobileads;

public enum MoPubErrorCode {
}
