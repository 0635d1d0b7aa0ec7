/*
 * Stand-in for the YouTube player API's base activity, kept under the obfuscated name the app
 * uses. It hands everything on to the framework's Activity.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class b extends Activity {
}
