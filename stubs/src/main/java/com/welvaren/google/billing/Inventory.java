// Stand-in for the SDK's copy of Google's in-app billing helper (Google Play is not reachable here):
// the purchases the account owns and has not consumed.
package com.welvaren.google.billing;

import java.util.List;

public class Inventory {

	private final List<Purchase> purchases;

	Inventory(List<Purchase> purchases) {
		this.purchases = purchases;
	}

	public List<Purchase> getAllPurchases() {
		return purchases;
	}
}
