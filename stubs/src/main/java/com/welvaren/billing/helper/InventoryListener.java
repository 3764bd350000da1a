// Stand-in for the SDK's second copy of Google's in-app billing helper (com.welvaren.billing.helper);
// only pay.channel.InventoryQueryListener names it, and nothing builds that class, so these are its types.
package com.welvaren.billing.helper;

public interface InventoryListener {

	void onInventoryQueried(BillingResult result, PurchaseInventory inventory);
}
