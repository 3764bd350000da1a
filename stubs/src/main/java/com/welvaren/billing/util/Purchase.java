// Stand-in for the copy of Google's in-app billing helper the SDK ships (com.welvaren.billing.util):
// one purchase of the account. It is paid only when a test asked for it (BillingHelper.payNextPurchase).
package com.welvaren.billing.util;

import org.json.JSONObject;

public class Purchase {

	String orderId;
	String productId;
	String developerPayload;
	String originalData;
	boolean paid;

	/**
	 * Built from fields, where Google's Purchase parses the Play store's JSON and signature.
	 */
	Purchase(String orderId, String productId, String developerPayload, boolean paid) {
		this.orderId = orderId;
		this.productId = productId;
		this.developerPayload = developerPayload;
		this.paid = paid;
		try {
			JSONObject json = new JSONObject();
			json.put("orderId", orderId);
			json.put("productId", productId);
			json.put("purchaseState", paid ? 0 : 4);
			json.put("developerPayload", developerPayload);
			originalData = json.toString();
		} catch (Exception e) {
			originalData = "";
		}
	}

	public String getOrderId() {
		return orderId;
	}

	public String getProductId() {
		return productId;
	}

	public String getOriginalData() {
		return originalData;
	}

	// nothing signs here: the stand-in has no Play key
	public String getSignature() {
		return "";
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public String toString() {
		return "PurchaseInfo:" + originalData;
	}
}
