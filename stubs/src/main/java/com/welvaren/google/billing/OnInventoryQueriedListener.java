// Stand-in for the SDK's copy of Google's in-app billing helper (Google Play is not reachable here):
// told of the end of an inventory query.
package com.welvaren.google.billing;

public interface OnInventoryQueriedListener {

	void onQueryInventoryFinished(BillingResult result, Inventory inventory);
}
