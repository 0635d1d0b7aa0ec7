/*
 * Callback that receives a purchase's result and the Purchase.
 */
package com.jalvavo.billing.util;

public abstract interface OnPurchaseFinishedListener
{
        public abstract void onPurchaseFinished(IabResult iabResult, Purchase purchase);
}
