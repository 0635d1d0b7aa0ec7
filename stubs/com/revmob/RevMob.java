/*
 * Stand-in for the RevMob ad SDK's session. It shows no ad: the session starts at once and the
 * listener hears of it on the main thread, after the creating call has returned.
 */
package com.revmob;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.revmob.ads.interstitial.RevMobFullscreen;

public class RevMob {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static RevMob startWithListener(Activity activity, final RevMobAdsListener listener, String appId) {
        RevMob session = new RevMob();
        session.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRevMobSessionStarted();
            }
        });
        return session;
    }

    /** A fullscreen ad, reported received on the main thread. */
    public RevMobFullscreen createFullscreen(Activity activity, RevMobAdsListener listener) {
        return new RevMobFullscreen(mainHandler, listener);
    }
}
