/*
 * Hides the home screen message panel on click and records SHOW_MSG as false in the preferences it
 * was given.
 */
package com.media.solutions.videoface.activities;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;

import com.media.solutions.videoface.R;

class HideMessageListener implements View.OnClickListener
{
	final HomeActivity activity;
	final SharedPreferences preferences;
	
	HideMessageListener(final HomeActivity homeActivity, final SharedPreferences prefs) {
		activity = homeActivity;
		preferences = prefs;
	}
	
	@Override
	public void onClick(final View view) {
		final LinearLayout messageLayout = activity.findViewById(R.id.home_msg_layout);
		messageLayout.setVisibility(View.GONE);
		// commit writes synchronously, so the flag is stored before the handler returns.
		preferences.edit().putBoolean("SHOW_MSG", false).commit();
	}
}
