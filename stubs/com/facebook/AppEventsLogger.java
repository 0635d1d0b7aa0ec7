/*
 * Stand-in for the Facebook SDK's app events logger. It records and sends nothing.
 */
package com.facebook;

import android.content.Context;

public class AppEventsLogger {

    /** Marks the app as activated for the given Facebook app id; the stand-in does nothing. */
    public static void activateApp(Context context, String applicationId) {
    }
}
