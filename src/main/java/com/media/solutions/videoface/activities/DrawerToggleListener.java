/*
 * Drawer toggle that shows the activity's drawer title while the drawer is open and its normal
 * title once it closes, rebuilding the options menu on each change.
 */
package com.media.solutions.videoface.activities;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.view.View;

class DrawerToggleListener extends ActionBarDrawerToggle
{
	final MainActivity activity;
	
	DrawerToggleListener(final MainActivity mainActivity, final Activity activity, final DrawerLayout drawerLayout, final int drawerImageRes, final int openRes, final int closeRes) {
		super(activity, drawerLayout, drawerImageRes, openRes, closeRes);
		this.activity = mainActivity;
	}
	
	@Override
	public void onDrawerOpened(View drawerView) {
		// Html.fromHtml renders the font tag, which makes the title text white.
		activity.actionBar.setTitle(Html.fromHtml("<font color='#ffffff'>" + activity.drawerTitle + "</font>"));
		// Asks the framework to recreate the options menu for the new drawer state.
		activity.invalidateOptionsMenu();
	}
	
	@Override
	public void onDrawerClosed(View view) {
		activity.actionBar.setTitle(Html.fromHtml("<font color='#ffffff'>" + activity.title + "</font>"));
		activity.invalidateOptionsMenu();
	}
}
