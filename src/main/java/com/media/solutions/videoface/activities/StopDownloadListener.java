/*
 * Stop choice of the Back dialog: cancels the download, then leaves the player through the
 * framework Back handling without asking again.
 */
package com.media.solutions.videoface.activities;

import android.content.DialogInterface;

class StopDownloadListener implements DialogInterface.OnClickListener
{

	final VideoPlayerActivity activity;
	
	StopDownloadListener(final VideoPlayerActivity videoPlayerActivity) {
		activity = videoPlayerActivity;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		activity.cancelDownload();
		activity.superOnBackPressed();
		
		
		
	}
	
}
