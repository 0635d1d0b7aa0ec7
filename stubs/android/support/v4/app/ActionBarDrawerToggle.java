/*
 * Stand-in for the support library's ActionBarDrawerToggle: the drawer's listener, whose
 * onDrawerOpened runs when the drawer opens and onDrawerClosed when it closes.
 */
package android.support.v4.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

    /**
     * Arguments are ignored, unlike the support class.
     */
    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int drawerImageRes, int openRes, int closeRes) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }
}
