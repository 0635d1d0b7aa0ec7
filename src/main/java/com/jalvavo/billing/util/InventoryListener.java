/*
 * Callback that receives a query's result with its inventory, which is null when the query threw.
 */
package com.jalvavo.billing.util;

public abstract interface InventoryListener
{
    public abstract void onInventoryReceived(IabResult iabResult, Inventory inventory);
}
