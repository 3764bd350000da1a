// Stand-in for the copy of Google's in-app billing helper the SDK ships (com.welvaren.billing.util).
package com.welvaren.billing.util;

public interface OnPurchaseFinishedListener {
	void onIabPurchaseFinished(IabResult result, Purchase purchase);
}
