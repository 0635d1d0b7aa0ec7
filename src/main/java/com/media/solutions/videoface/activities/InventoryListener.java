/*
 * Purchase callback that calls MainActivity.onPurchaseSuccess only when the result is present and
 * not a failure, the purchase is present, and its SKU matches exactly; anything else is ignored
 * without feedback.
 */
package com.media.solutions.videoface.activities;

import com.jalvavo.billing.util.IabResult;
import com.jalvavo.billing.util.OnPurchaseFinishedListener;
import com.jalvavo.billing.util.Purchase;

class InventoryListener implements OnPurchaseFinishedListener
{
	final MainActivity activity;
	
	InventoryListener(final MainActivity mainActivity) {
		this.activity = mainActivity;
	}
	@Override
	public void onPurchaseFinished(final IabResult result, final Purchase purchase) {
		if(result != null && !result.isFailure() && purchase != null) {
			if(purchase.getSku().equals("com.media.solutions.videoface")) {
				activity.onPurchaseSuccess();
			}
		}
	}
}
