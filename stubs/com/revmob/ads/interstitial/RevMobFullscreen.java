/*
 * Stand-in for the RevMob ad SDK's fullscreen ad. It shows nothing: it is reported received when
 * made and displayed when shown, each on the main thread after the call has returned.
 */
package com.revmob.ads.interstitial;

import android.os.Handler;

import com.revmob.RevMobAdsListener;

public class RevMobFullscreen {

    private final Handler mainHandler;
    private final RevMobAdsListener listener;

    public RevMobFullscreen(Handler mainHandler, final RevMobAdsListener listener) {
        this.mainHandler = mainHandler;
        this.listener = listener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRevMobAdReceived();
            }
        });
    }

    public void show() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRevMobAdDisplayed();
            }
        });
    }
}
