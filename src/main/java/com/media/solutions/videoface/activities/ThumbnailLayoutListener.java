/*
 * After the player view is laid out, grabs a video frame as the thumbnail for both the activity
 * and its item.
 */
package com.media.solutions.videoface.activities;

import android.view.ViewTreeObserver;

class ThumbnailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{

	final VideoPlayerActivity activity;
	
	ThumbnailLayoutListener(final VideoPlayerActivity videoPlayerActivity) {
		this.activity = videoPlayerActivity;
	}

	@Override
	public void onGlobalLayout() {
		// Removed first, so the frame is grabbed once rather than on every later layout pass.
		activity.videoView.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);
		activity.thumbnail = activity.extractFrame(
				activity.videoUri.toString(), 100L);
		activity.item.setBitmap(activity.thumbnail);
		
	}
	
}
