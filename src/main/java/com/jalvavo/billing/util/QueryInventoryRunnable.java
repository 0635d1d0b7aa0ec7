/*
 * Runs an inventory query when executed and posts the outcome back through the given Handler as a
 * DeliverInventoryRunnable.
 */
package com.jalvavo.billing.util;

import android.os.Handler;

import java.util.List;

class QueryInventoryRunnable implements Runnable {
	final IabHelper helper;
	final boolean querySkuDetails;
	final List moreItemSkus;
	final List moreSubsSkus;
	final InventoryListener listener;
	final Handler handler;
	
	QueryInventoryRunnable(IabHelper iabHelper, boolean querySkuDetails, List moreItemSkus, List moreSubsSkus, InventoryListener inventoryListener, Handler handler) {
	      this.helper = iabHelper;
	      this.querySkuDetails = querySkuDetails;
	      this.moreItemSkus = moreItemSkus;
	      this.moreSubsSkus = moreSubsSkus;
	      this.listener = inventoryListener;
	      this.handler = handler;
	}

    public void run() {
    	// Starts as a success with code 0; an IabException swaps in its own result and leaves
    	// inventory null.
    	IabResult iabResult = new IabResult(0, "Inventory refresh successful.");
    	Inventory inventory = null;
        try {
        	inventory = this.helper.queryInventory(this.querySkuDetails, this.moreItemSkus, this.moreSubsSkus);
        } catch (IabException ex) {
        	iabResult = ex.getResult();
        }
        // Runs on success and failure alike, before the listener check.
        this.helper.flagEndAsync();
        // Nothing is posted once the helper is disposed or when there is no listener.
        if ((!this.helper.disposed) && (this.listener != null)) this.handler.post(new DeliverInventoryRunnable(this, iabResult, inventory));
    }
}
