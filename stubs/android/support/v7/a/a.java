/*
 * Stand-in for the support library's ActionBar, kept under the obfuscated name the app uses. It
 * hands on to the activity's framework action bar.
 */
package android.support.v7.a;

import android.app.Activity;

public class a {

    private final Activity activity;

    public a(Activity activity) {
        this.activity = activity;
    }

    /** Sets the title. */
    public void a(CharSequence title) {
        activity.getActionBar().setTitle(title);
    }
}
