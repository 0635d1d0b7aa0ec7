/*
 * Stand-in for the support library's AppCompatActivity, kept under the obfuscated name the app
 * uses. Every screen extends it; it hands everything on to the framework's Activity.
 */
package android.support.v7.a;

import android.support.v4.app.ab;

public class r extends ab {
}
