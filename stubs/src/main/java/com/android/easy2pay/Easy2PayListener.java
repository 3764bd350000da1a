// Stand-in for the Easy2Pay SMS billing SDK (com.android.easy2pay): how a purchase is answered.
package com.android.easy2pay;

public interface Easy2PayListener {
	void onPurchaseResult(String ptxId, String userId, String txId, String priceId, int purchaseCode, String description);

	void onEvent(String ptxId, String userId, String txId, int eventCode, String description);

	void onError(String ptxId, String userId, String txId, int errorCode, String description);
}
