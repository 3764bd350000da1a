// Stand-in for the SDK's second copy of Google's in-app billing helper (com.welvaren.billing.helper);
// only pay.channel.InventoryQueryListener names it, and nothing builds that class, so these are its types.
package com.welvaren.billing.helper;

public class BillingResult {

	int response;

	public boolean isFailure() {
		// Response is never set here, so this always returns false.
		return response != 0;
	}
}
