package com.jalvavo.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the billing service reports it: its item type ("inapp" or "subs") and the JSON
 * purchase data, whose productId is the SKU.
 */
public class Purchase {
	String itemType;
	String sku;

	public Purchase(String itemType, String jsonPurchaseInfo) throws JSONException {
		JSONObject json = new JSONObject(jsonPurchaseInfo);
		this.itemType = itemType;
		this.sku = json.getString("productId");
	}

	public String getItemType() {
		return itemType;
	}

	public String getSku() {
		return sku;
	}
}
