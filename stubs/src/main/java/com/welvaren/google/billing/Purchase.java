// Stand-in for the SDK's copy of Google's in-app billing helper (Google Play is not reachable here):
// a purchase as the Play store hands it back. The stand-in's BillingHelper makes them; whether one is
// paid is known only to BillingHelper.
package com.welvaren.google.billing;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

	private final String orderId;
	private final String sku;
	private final String developerPayload;
	private final String originalJson;

	/**
	 * Built from fields, where Google's parses the Play store's JSON and signature.
	 */
	public Purchase(String orderId, String sku, String developerPayload) {
		this.orderId = orderId;
		this.sku = sku;
		this.developerPayload = developerPayload;
		JSONObject json = new JSONObject();
		try {
			json.put("orderId", orderId).put("productId", sku).put("developerPayload", developerPayload);
		} catch (JSONException e) {
		}
		originalJson = json.toString();
	}

	public String getOrderId() {
		return orderId;
	}

	public String getSku() {
		return sku;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public String getOriginalJson() {
		return originalJson;
	}

	/** The stand-in does not sign its purchases. */
	public String getSignature() {
		return "";
	}

	@Override
	public String toString() {
		return "PurchaseInfo:" + originalJson;
	}
}
