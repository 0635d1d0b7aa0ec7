/*
 * Keeps the MainActivity it was built for as the receiver of consume-finished callbacks.
 */
package com.media.solutions.videoface.activities;

import com.media.solutions.videoface.util.OnConsumeFinishedListener;

class ConsumeListener implements OnConsumeFinishedListener
{
	final MainActivity activity;
	
	ConsumeListener(final MainActivity mainActivity) {
		this.activity = mainActivity;
	}
	
}
