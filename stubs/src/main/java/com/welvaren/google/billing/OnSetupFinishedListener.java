// Stand-in for the SDK's copy of Google's in-app billing helper (Google Play is not reachable here):
// told of the end of setup.
package com.welvaren.google.billing;

public interface OnSetupFinishedListener {

	void onSetupFinished(BillingResult result);
}
