/*
 * Stand-in for the MoPub banner view that layouts hold. It shows no ad and stays empty.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MoPubView extends View {

    public MoPubView(Context context) {
        super(context);
    }

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Loads a banner; the stand-in has none. */
    public void loadAd() {
    }

    /**
     * Empty here; MoPub's destroy releases the banner.
     */
    public void destroy() {
    }
}
