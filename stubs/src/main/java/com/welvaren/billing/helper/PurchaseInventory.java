// Stand-in for the SDK's second copy of Google's in-app billing helper (com.welvaren.billing.helper);
// only pay.channel.InventoryQueryListener names it, and nothing builds that class, so these are its types.
package com.welvaren.billing.helper;

import java.util.ArrayList;
import java.util.List;

public class PurchaseInventory {

	final List<PurchaseRecord> purchases = new ArrayList<PurchaseRecord>();

	public List<PurchaseRecord> getPurchases() {
		return purchases;
	}
}
