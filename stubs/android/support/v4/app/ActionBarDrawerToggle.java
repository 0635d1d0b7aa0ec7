/*
 * Stand-in for the support library's ActionBarDrawerToggle, kept under the obfuscated name the
 * app uses: the drawer's listener, whose a(View) runs when the drawer opens and b(View) when it
 * closes.
 */
package android.support.v4.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

public class a implements DrawerLayout.DrawerListener {

    public a(Activity activity, DrawerLayout drawerLayout, int drawerImageRes, int openRes, int closeRes) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        a(drawerView);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        b(drawerView);
    }

    /** The drawer has opened. */
    public void a(View drawerView) {
    }

    /** The drawer has closed. */
    public void b(View drawerView) {
    }
}
