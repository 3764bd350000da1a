// Stand-in for the copy of Google's in-app billing helper the SDK ships (com.welvaren.billing.util):
// told whether the order of a purchase was accepted.
package com.welvaren.billing.util;

public interface OnTopUpListener {
	void onTopUpSuccess(Purchase purchase);

	void onTopUpFailure(String error);
}
