package com.media.solutions.videoface.activities;

import android.util.Log;

import com.media.solutions.videoface.util.BillingResult;
import com.media.solutions.videoface.util.BillingSetupCallback;

class BillingSetupListener implements BillingSetupCallback
{
	final MainActivity activity;
	
	BillingSetupListener(final MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onSetupFinished(final BillingResult result) {
		// Setup only logs its outcome; nothing else depends on success here.
		if(!result.isSuccess()) {
			// Oh noes, there was a problem.
			Log.d("Falied", "In-app Billing setup failed: " + result);
	    } else {
	    	// Hooray, IAB is fully set up!
	    	Log.d("ok", "In-app Billing is set up OK");
	    }
	}
}
