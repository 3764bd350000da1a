/*
 * Receives the billing library's consume result for one purchase. It records an analytics event
 * for that result and passes the outcome to GoogleWalletManager's static handler as
 * GW_WHAT_SUCCESS or GW_WHAT_FAIL.
 */
package com.welvaren.sdk.pay.channel;

import android.util.Log;

import com.welvaren.google.billing.BillingResult;
import com.welvaren.google.billing.OnConsumeFinishedListener;
import com.welvaren.google.billing.Purchase;
import com.welvaren.sdk.Analytics;

class GoogleConsumeListener implements OnConsumeFinishedListener{

	/**
	 * Only the context is read from this wallet; the handler is reached statically through
	 * GoogleWalletManager.
	 */
	final GoogleWalletManager wallet;
	
	GoogleConsumeListener(GoogleWalletManager wallet){
		this.wallet = wallet;
	}
	
	/**
	 *  消耗回调
	 */
	@Override
	public void onConsumeFinished(Purchase purchase, BillingResult result) {
		Log.d("ssjjSdkLog", "Consumption finished. Purchase: " + purchase
				+ ", result: " + result);
		// Both branches do nothing when the static handler is null, so no analytics event is
		// logged or flushed in that case.
		if (result.isSuccess()) {
			if (GoogleWalletManager.handler != null) {

				Analytics.logEvent(this.wallet.context, "0007,1", "google 商品使用完成了.",
						"orderId:"
						+((purchase==null)?"null":purchase.getOrderId()),true);
				Log.i("google wallet", "消费成功");
				// 上传消耗记录
				Analytics.flush(this.wallet.context);
				GoogleWalletManager.handler.sendEmptyMessage(GoogleWalletManager.GW_WHAT_SUCCESS);
			}

		} else if (GoogleWalletManager.handler != null) {

			Analytics.logEvent(this.wallet.context, "0007,2", "google 商品使用时，出现错误了.",
					"purchase:"
					+purchase,true);
			GoogleWalletManager.handler.sendEmptyMessage(GoogleWalletManager.GW_WHAT_FAIL);
		}

	}
}
