package com.media.solutions.videoface.activities;

import com.media.solutions.videoface.util.BillingResult;
import com.media.solutions.videoface.util.OnPurchaseFinishedListener;
import com.media.solutions.videoface.util.PurchaseInfo;

class InventoryListener implements OnPurchaseFinishedListener
{
	final MainActivity activity;
	
	InventoryListener(final MainActivity mainActivity) {
		this.activity = mainActivity;
	}
	@Override
	public void onPurchaseFinished(final BillingResult result, final PurchaseInfo purchase) {
		// Only a non-failed purchase of this exact product id unlocks the purchase.
		if(result != null && !result.isFailure() && purchase != null) {
			if(purchase.getProductId().equals("com.media.solutions.videoface")) {
				activity.onPurchaseSuccess();
			}
		}
	}
}
