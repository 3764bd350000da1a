/*
 * Finishes a purchase flow for the ui package. A failed billing result, or a purchase that
 * GoogleWalletManager.isValidPurchase rejects, logs an event and sends -1000 to the shared
 * handler. An accepted purchase is logged, built into request parameters with fillVerifyParams and
 * sent through billingHelper.sendPurchaseOrderLog, with helper.consumeListener as the follow-up.
 * Every event code is prefixed with the current time string.
 */
package com.welvaren.sdk.pay.ui;

import android.util.Log;

import com.welvaren.billing.util.IabResult;
import com.welvaren.billing.util.OnPurchaseFinishedListener;
import com.welvaren.billing.util.Purchase;
import com.welvaren.sdk.Analytics;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.http.RequestParams;

/**
 * 	Google回调结果
 */
class CheckoutPurchaseListener implements OnPurchaseFinishedListener {
	
	final GoogleWalletManager helper;
	
	CheckoutPurchaseListener(GoogleWalletManager helper){
		this.helper = helper;
	}
	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
		Log.d("ssjjSdkLog", "Purchase finished1: " + result
				+ ", purchase: " + purchase);
		if(result.isFailure()){
			Log.i("google wallet", "result" + result);
			// When the result has no purchase, the detail reads orderId:null instead of throwing.
			Analytics.logEvent(helper.context, helper.getCurrentTimeString()+"-->0002,2", "google 购买失败了",
					"orderId:"
					+((purchase==null)?"null":purchase.getOrderId()),true);
			GoogleWalletManager.handler.sendEmptyMessage(-1000);
		}else{
			Log.i("google wallet", "verifyDeveloperPayload(purchase)");
			// A purchase that fails local validation is logged as 0002,3, never sent, and fails.
			if(!GoogleWalletManager.isValidPurchase(purchase)){
				Log.i("google wallet", "verifyDeveloperPayload faild");
				Analytics.logEvent(helper.context, helper.getCurrentTimeString()+"-->0002,3", "google 购买成功，但是验证失败了。",
						"orderId:"
						+((purchase==null)?"null":purchase.getOrderId()),true);
				GoogleWalletManager.handler.sendEmptyMessage(-1000);
			}else{
				Log.i("google wallet", "verifyDeveloperPayload pass");
				Log.d("ssjjSdkLog", "Purchase successful.");
				Analytics.logEvent(helper.context, helper.getCurrentTimeString()+"-->0002,1", "google 购买成功了",
						"orderId:"
						+((purchase==null)?"null":purchase.getOrderId()),true);
				
				// The SDK config fields are filled before fillVerifyParams adds the purchase
				// fields.
				RequestParams params = new RequestParams();
	            LoginManager.getInstance().sdkConfig.fillHttpParams(params);
				helper.fillVerifyParams(params, purchase);

				Log.i("google wallet", "start sendPurchaseOrderLog");
				// No handler message is sent here; the outcome arrives later through
				// helper.consumeListener.
				helper.billingHelper.sendPurchaseOrderLog(helper.context, null, params, purchase, helper.consumeListener);
			}
		}
	}
}
