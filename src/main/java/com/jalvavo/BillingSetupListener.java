/*
 * Receives the in-app billing setup result for a VideoGridActivity and logs it to Analytics. On
 * failure it closes the activity; on success it asks the activity to query inventory.
 */
package com.jalvavo;

import android.util.Log;

import com.jalvavo.billing.util.IabResult;
import com.jalvavo.billing.util.IabResultListener;

class BillingSetupListener implements IabResultListener {

    final VideoGridActivity activity;

    BillingSetupListener(VideoGridActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onIabResult(IabResult result) {

        if (!result.isSuccess()) {
            Log.d("FB_DIRECT", "Problem setting up In-app Billing: " + result);
            Analytics.logEvent("IAB", "setupIab", "Failed");
            // The early return keeps queryInventory from running after the activity is closed.
            activity.closeActivity();
            return;
        }

        Analytics.logEvent("IAB", "setupIab", "Success");
        activity.queryInventory();
    }
}
