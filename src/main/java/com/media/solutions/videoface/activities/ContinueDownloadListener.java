/*
 * Handles the Continue choice of the Back dialog shown during a download: the download keeps going
 * and the player still closes.
 */
package com.media.solutions.videoface.activities;

import android.content.DialogInterface;

class ContinueDownloadListener implements DialogInterface.OnClickListener
{

	final VideoPlayerActivity activity;
	
	ContinueDownloadListener(final VideoPlayerActivity videoPlayerActivity) {
		activity = videoPlayerActivity;
	}
	@Override
	public void onClick(final DialogInterface dialog, final int which) {

		if(VideoPlayerActivity.adapter!=null){
			// Records the list position on the shared adapter; onDownloadFinished removes the same
			// position later.
			VideoPlayerActivity.adapter.addProgressPosition(VideoPlayerActivity.selectedPosition);
		}
		// Uses the framework Back handling, because the activity's own override would show this
		// dialog again.
		activity.superOnBackPressed();			

		
	}

}
