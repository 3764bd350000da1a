// Stand-in for the copy of Google's in-app billing helper the SDK ships (com.welvaren.billing.util):
// the purchases the account owns and has not consumed.
package com.welvaren.billing.util;

import java.util.List;

public class Inventory {

	List<Purchase> purchases;

	Inventory(List<Purchase> purchases) {
		this.purchases = purchases;
	}

	public List<Purchase> getAllPurchases() {
		return purchases;
	}
}
