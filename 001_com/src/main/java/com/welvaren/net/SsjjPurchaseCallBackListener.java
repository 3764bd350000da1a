/*
 * Purchase result callback that Welvaren.pay hands on to the chosen payment flow.
 */
package com.welvaren.net;

public interface SsjjPurchaseCallBackListener {

	void onPurchaseSuccess();

	void onPurchaseFailure();
}
