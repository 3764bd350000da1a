// Stand-in for the SDK's second copy of Google's in-app billing helper (com.welvaren.billing.helper);
// only pay.channel.InventoryQueryListener names it, and nothing builds that class, so these are its types.
package com.welvaren.billing.helper;

import com.welvaren.google.billing.Purchase;

public class PurchaseRecord extends Purchase {

	public PurchaseRecord(String orderId, String sku, String developerPayload) {
		super(orderId, sku, developerPayload);
	}
}
