// Stand-in for the Easy2Pay SMS billing SDK (com.android.easy2pay): no SMS is sent here. A purchase
// is answered on the listener, at once, as a failed charge (error 306), unless a test has called
// succeedNextPurchase(): then the next purchase answers onPurchaseResult. Each purchase is logged
// under the tag "Easy2Pay" with the merchant it was made for.
package com.android.easy2pay;

import android.content.Context;
import android.util.Log;

public class Easy2Pay {

	public enum Language {
		TH, EN
	}

	static boolean succeedNext = false;
	static int txCount = 0;

	String merchantId;
	Easy2PayListener listener;

	public Easy2Pay(Context context, String merchantId, String secretKey, int timeoutSeconds, boolean showDialog, Language language) {
		this.merchantId = merchantId;
	}

	/** Test hook: the next purchase is charged. */
	public static void succeedNextPurchase() {
		succeedNext = true;
	}

	public void setEasy2PayListener(Easy2PayListener listener) {
		this.listener = listener;
	}

	public void purchase(String ptxId, String userId, String priceId) {
		String txId = "tx" + (++txCount);
		boolean charged = succeedNext;
		succeedNext = false;
		Log.i("Easy2Pay", "purchase ptxId=" + ptxId + " merchant=" + merchantId + " price=" + priceId + (charged ? " charged" : " not charged"));
		if (charged) {
			listener.onPurchaseResult(ptxId, userId, txId, priceId, 100, "Charging success");
		} else {
			listener.onError(ptxId, userId, txId, 306, "Charging fail");
		}
	}
}
