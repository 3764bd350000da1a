/*
 * Handles the end of a billing purchase flow. A failed result, or a purchase that
 * GoogleWalletManager.isPurchaseValid rejects, is logged and ends with message -1000 on the shared
 * handler. A valid purchase is logged, turned into request parameters and handed to
 * billingHelper.sendPurchaseOrderLog with the wallet's consumeListener as the follow-up. The
 * failure paths differ only in event code, so the analytics trail is what tells them apart.
 */
package com.welvaren.sdk.pay.channel;

import android.util.Log;

import com.welvaren.google.billing.BillingResult;
import com.welvaren.google.billing.OnPurchaseFinishedListener;
import com.welvaren.google.billing.Purchase;
import com.welvaren.sdk.Analytics;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.http.RequestParams;

class GooglePurchaseListener implements OnPurchaseFinishedListener {
	
	final GoogleWalletManager wallet;
	
	GooglePurchaseListener(GoogleWalletManager wallet){
		this.wallet = wallet;
	}
    
	/**
	 * 谷歌返回交易结果
	 */
	@Override
	public void onIabPurchaseFinished(BillingResult result,
			Purchase info) {
		Log.d("ssjjSdkLog", "Purchase finished1: " + result
				+ ", purchase: " + info);
		if (result.isFailure()) {
			Log.i("google wallet", "result" + result);
			// The order ID goes into the event detail as the text null when the billing result
			// carries no purchase.
			Analytics
					.logEvent(
							this.wallet.context,
							"0002,2",
							"google 购买失败了",
							"orderId:"
									+ ((info == null) ? "null" : info
											.getOrderId()), true);
			GoogleWalletManager.handler.sendEmptyMessage(-1000);
		} else {
			Log.i("google wallet", "verifyDeveloperPayload(purchase)");
			// A successful result is still checked locally; a purchase that fails this check is
			// logged as 0002,3, never sent on, and fails.
			if (!GoogleWalletManager.isPurchaseValid(info)) {
				Log.i("google wallet", "verifyDeveloperPayload faild");
				Analytics
						.logEvent(
								this.wallet.context,
								"0002,3",
								"google 购买成功，但是验证失败了。",
								"orderId:"
										+ ((info == null) ? "null" : info
												.getOrderId()), true);
				GoogleWalletManager.handler.sendEmptyMessage(-1000);
			} else {
				Log.i("google wallet", "verifyDeveloperPayload pass");
				Log.d("ssjjSdkLog", "Purchase successful.");
				Analytics.logEvent(this.wallet.context, "0002,1", "google 购买成功了",
						"orderId:"
								+ ((info == null) ? "null" : info.getOrderId()),
						true);

				// The shared SDK config fields are filled first, and the wallet's addOrderParams
				// adds the purchase-specific fields after them.
				RequestParams params = new RequestParams();
				LoginManager.getInstance().sdkConfig.fillHttpParams(params);

				this.wallet.addOrderParams(params, info);

				Log.i("google wallet", "start sendPurchaseOrderLog");
				// This method sends no handler message on this path; the outcome comes back later
				// through wallet.consumeListener.
				this.wallet.billingHelper.sendPurchaseOrderLog(wallet.context, null,
						params, info, wallet.consumeListener);
			}
		}
	}
}
