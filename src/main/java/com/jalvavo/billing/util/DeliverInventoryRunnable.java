/*
 * Carries a finished query's result and inventory and, when run on the poster's Handler, passes
 * both to the owning query's listener.
 */
package com.jalvavo.billing.util;

class DeliverInventoryRunnable implements Runnable {
	final QueryInventoryRunnable owner;
	final IabResult result;
	final Inventory inventory;
	
	DeliverInventoryRunnable(QueryInventoryRunnable runnable, IabResult result, Inventory inventory) {
		this.owner = runnable;
		this.result = result;
	    this.inventory = inventory;
	}

	@Override
	public void run()
	{
		this.owner.listener.onInventoryReceived(this.result, this.inventory);
	}
}
