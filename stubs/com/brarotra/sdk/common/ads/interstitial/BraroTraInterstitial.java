/*
 * Stand-in for the BraroTra ad SDK's interstitial. It shows no ad: a load succeeds, and show()
 * reports the ad shown, each reported to the listeners on the main thread. A test may call
 * failNextLoad so that the next load fails instead.
 */
package com.brarotra.sdk.common.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brarotra.sdk.common.ads.FailResponse;

import java.util.ArrayList;
import java.util.List;

public class BraroTraInterstitial {

    private static String nextFailure;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<IBraroTraInterstitialListener> listeners = new ArrayList<IBraroTraInterstitialListener>();
    private boolean loaded;

    public BraroTraInterstitial(Context context, int placementId) {
    }

    /** For tests only: the next load, by any interstitial, fails with this reason. */
    public static void failNextLoad(String reason) {
        nextFailure = reason;
    }

    public void addListener(IBraroTraInterstitialListener listener) {
        listeners.add(listener);
    }

    public void load() {
        final String failure = nextFailure;
        nextFailure = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = failure == null;
                for (IBraroTraInterstitialListener listener : new ArrayList<IBraroTraInterstitialListener>(listeners)) {
                    if (failure == null) {
                        listener.loaded(BraroTraInterstitial.this);
                    } else {
                        listener.failed(BraroTraInterstitial.this, new FailResponse(failure));
                    }
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad, which is then used up; the stand-in displays nothing. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IBraroTraInterstitialListener listener : new ArrayList<IBraroTraInterstitialListener>(listeners)) {
                    listener.shown(BraroTraInterstitial.this);
                }
            }
        });
    }

    /** Releases the ad: no report is delivered after this. */
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        loaded = false;
    }
}
