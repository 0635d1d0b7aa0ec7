/*
 * Stand-in for the BraroTra ad SDK's interstitial listener.
 */
package com.brarotra.sdk.common.ads.interstitial;

import com.brarotra.sdk.common.ads.FailResponse;

public interface IBraroTraInterstitialListener {
    void loaded(BraroTraInterstitial ad);

    void failed(BraroTraInterstitial ad, FailResponse response);

    void shown(BraroTraInterstitial ad);

    void clicked(BraroTraInterstitial ad);

    void closed(BraroTraInterstitial ad);

    void expired(BraroTraInterstitial ad);
}
