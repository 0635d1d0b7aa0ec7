/*
 * Receives the inventory result that follows a successful billing setup and routes the activity
 * from it. A failed query closes the activity, a missing "direct_monthly" purchase launches the
 * purchase flow, and an existing one shows the video grid.
 */
package com.jalvavo;

import android.util.Log;

import com.jalvavo.billing.util.IabResult;
import com.jalvavo.billing.util.Inventory;

class InventoryListener implements com.jalvavo.billing.util.InventoryListener {

    final VideoGridActivity activity;

    InventoryListener(VideoGridActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onInventoryReceived(IabResult result, Inventory inventory) {

        if (result.isFailure()) {
            Analytics.logEvent("IAB", "queryInventory", "Failed");
            activity.closeActivity();
            return;
        }

        // Only this one SKU is checked, so any other purchase in the inventory does not count as
        // subscribed.
        boolean isPurchased = inventory.hasPurchase("direct_monthly");
        Log.i("FB_DIRECT", String.valueOf(isPurchased));

        if (!isPurchased) {
            Analytics.logEvent("IAB", "queryInventory - Success", "Not Subscribed");
            activity.launchPurchase();
        } else {
            Analytics.logEvent("IAB", "queryInventory - Success", "Subscribed");
            activity.setupVideoGrid();
        }
    }
}
