package com.jalvavo;

import android.util.Log;

/**
 * Screen views and events of the app, written to the Android log.
 */
public final class Analytics {

    private static final String TAG = "Analytics";

    private Analytics() {
    }

    public static void track(String screen) {
        Log.i(TAG, "screen " + screen);
    }

    public static void track(String category, String action, String label) {
        logEvent(category, action, label);
    }

    public static void logEvent(String category, String action, String label) {
        Log.i(TAG, "event " + category + " / " + action + " / " + label);
    }
}
