/*
 * Stand-in for the support library's FragmentActivity, kept under the obfuscated name the app
 * uses. It hands everything on to the framework's Activity.
 */
package android.support.v4.app;

import android.app.Activity;

public class ab extends Activity {
}
