// Stand-in for the SDK's copy of Google's in-app billing helper (Google Play is not reachable here):
// told whether the order check (sendPurchaseOrderLog) found a purchase paid.
package com.welvaren.google.billing;

public interface OnOrderConsumedListener {

	void onTopUpSuccess(Purchase purchase);

	void onTopUpFailure(String failMsg);
}
