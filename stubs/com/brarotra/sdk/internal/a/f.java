/*
 * Stand-in for the BraroTra ad SDK's logger, kept under the obfuscated name the SDK uses. It
 * writes to android.util.Log.
 */
package com.brarotra.sdk.internal.a;

import android.util.Log;

public class f {

    private static final String TAG = "BraroTraSDK";

    public static void a(String message) {
        Log.d(TAG, message);
    }
}
