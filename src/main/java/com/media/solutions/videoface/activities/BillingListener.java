/*
 * Keeps the MainActivity it was built for as the target of billing connection callbacks.
 */
package com.media.solutions.videoface.activities;

import com.media.solutions.videoface.util.BillingServiceConnectionListener;

class BillingListener implements BillingServiceConnectionListener
{
	final MainActivity activity;
	
	BillingListener(final MainActivity mainActivity) {
		this.activity = mainActivity;
	}
}
