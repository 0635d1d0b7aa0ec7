/*
 * Stop button handler: cancels the held download and hides the progress views, and does nothing
 * when no download task is held.
 */
package com.media.solutions.videoface.activities;

import android.view.View;

class StopClickListener implements View.OnClickListener
{
	final VideoPlayerActivity activity;
	
	StopClickListener(final VideoPlayerActivity videoPlayerActivity) {
		this.activity = videoPlayerActivity;
	}

	@Override
	public void onClick(final View v) {
		if(activity.downloadTask != null){
			activity.cancelDownload();
		}
		
	}
	
}
