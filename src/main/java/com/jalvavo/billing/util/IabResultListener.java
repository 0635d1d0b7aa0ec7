/*
 * Callback that receives a single IabResult.
 */
package com.jalvavo.billing.util;

public abstract interface IabResultListener {

	public abstract void onIabResult(IabResult iabResult);

}
