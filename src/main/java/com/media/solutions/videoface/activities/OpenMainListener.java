/*
 * Click handler that starts MainActivity from the home screen with a plain explicit intent that
 * carries no extras.
 */
package com.media.solutions.videoface.activities;

import android.content.Intent;
import android.view.View;

class OpenMainListener implements View.OnClickListener
{
	final HomeActivity activity;
	
	OpenMainListener(final HomeActivity homeActivity) {
		activity = homeActivity;
	}
	
	@Override
	public void onClick(View v) {
		Intent main = new Intent(activity,MainActivity.class);
		activity.startActivity(main);
	}
}
