// Stand-in for the SDK's copy of Google's in-app billing helper (Google Play is not reachable here):
// told of the end of a purchase flow.
package com.welvaren.google.billing;

public interface OnPurchaseFinishedListener {

	void onIabPurchaseFinished(BillingResult result, Purchase info);
}
