/*
 * Click handler on the home screen that opens VideoGridActivity through an explicit intent with no
 * extras, without finishing the home activity.
 */
package com.media.solutions.videoface.activities;

import android.content.Intent;
import android.view.View;

import com.jalvavo.VideoGridActivity;

class OpenVideoGridListener implements View.OnClickListener
{
	final HomeActivity activity;
	
	OpenVideoGridListener(final HomeActivity homeActivity) {
		activity = homeActivity;
	}
	
	@Override
	public void onClick(final View v) {
		Intent gridActivity = new Intent(activity, VideoGridActivity.class);
		activity.startActivity(gridActivity);
	}
}
