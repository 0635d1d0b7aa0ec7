package com.jalvavo.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Details of a SKU as the billing service reports them (JSON with productId).
 */
public class SkuDetails {
	String sku;

	public SkuDetails(String jsonSkuDetails) throws JSONException {
		this.sku = new JSONObject(jsonSkuDetails).getString("productId");
	}

	public String getSku() {
		return sku;
	}
}
