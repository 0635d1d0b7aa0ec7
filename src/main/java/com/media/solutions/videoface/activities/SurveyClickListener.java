/*
 * Opens the survey address from SurveyLink in a viewer app after recording SHOW_SURVEY as false
 * and hiding the view that was clicked.
 */
package com.media.solutions.videoface.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.media.solutions.videoface.util.SurveyLink;

class SurveyClickListener implements View.OnClickListener
{
	final SharedPreferences preferences;
	final HomeActivity activity;
	
	SurveyClickListener(final HomeActivity homeActivity, final SharedPreferences prefs) {
		activity = homeActivity;
		preferences = prefs;
	}
	
	@Override
	public void onClick(final View view) {
		final String url = SurveyLink.getUrl();
		// commit writes the flag synchronously, before the viewer is launched.
		preferences.edit().putBoolean("SHOW_SURVEY", false).commit();
		view.setVisibility(View.GONE);
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(i);
	}
}
