/*
 * Share button handler that delegates to VideoPlayerActivity.shareVideo, which offers the video
 * file through a share chooser.
 */
package com.media.solutions.videoface.activities;

import android.view.View;

class ShareClickListener implements View.OnClickListener
{
	
	final VideoPlayerActivity activity;
	
	ShareClickListener(final VideoPlayerActivity playerActivity) {
		activity = playerActivity;
	}
	
	@Override
	public void onClick(final View v) {
		activity.shareVideo();
	}
}
