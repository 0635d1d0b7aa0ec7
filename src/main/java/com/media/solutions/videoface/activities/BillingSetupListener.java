package com.media.solutions.videoface.activities;

import android.util.Log;

import com.jalvavo.billing.util.IabResult;
import com.jalvavo.billing.util.IabResultListener;

class BillingSetupListener implements IabResultListener
{
	final MainActivity activity;
	
	BillingSetupListener(final MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onIabResult(final IabResult result) {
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
