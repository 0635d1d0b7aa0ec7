/*
 * Handles the end of the purchase flow that follows a "not subscribed" inventory. A failed
 * purchase logs and closes the activity, and a successful "direct_monthly" purchase opens the
 * video grid.
 */
package com.jalvavo;

import android.util.Log;

import com.jalvavo.billing.util.IabResult;
import com.jalvavo.billing.util.OnPurchaseFinishedListener;
import com.jalvavo.billing.util.Purchase;

class PurchaseListener implements OnPurchaseFinishedListener {

    final VideoGridActivity activity;

    PurchaseListener(VideoGridActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onPurchaseFinished(IabResult result, Purchase purchase) {

        if (result.isFailure()) {
            Log.d("FB_DIRECT", "Error purchasing: " + result);
            Analytics.logEvent("IAB", "purchase", "Failed");
            activity.closeActivity();
            return;
        }

        // A successful purchase of any other SKU logs nothing and leaves the activity as it is.
        if (purchase.getSku().equals("direct_monthly")) {
            Analytics.logEvent("IAB", "purchase", "Success");
            activity.setupVideoGrid();
        }
    }
}
