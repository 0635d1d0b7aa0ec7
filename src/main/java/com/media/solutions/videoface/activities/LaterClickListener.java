package com.media.solutions.videoface.activities;

import android.view.View;

/**
 * Asks for a name, then saves the video for a later download.
 */
class LaterClickListener implements View.OnClickListener
{
	final VideoPlayerActivity activity;
	
	LaterClickListener(final VideoPlayerActivity videoPlayerActivity) {
		this.activity = videoPlayerActivity;
	}
	
	@Override
	public void onClick(final View v) {
		activity.showSaveDialog(false);
	}
}
