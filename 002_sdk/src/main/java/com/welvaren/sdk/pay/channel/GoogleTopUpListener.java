/*
 * Reacts to the order-consumed callback. On success it asks billingHelper to consume the purchase,
 * with consumeFinishedListener receiving the result; on failure it sends GW_WHAT_FAIL to the
 * shared handler.
 */
package com.welvaren.sdk.pay.channel;

import android.util.Log;

import com.welvaren.google.billing.OnOrderConsumedListener;
import com.welvaren.google.billing.Purchase;

class GoogleTopUpListener implements OnOrderConsumedListener{

	final GoogleWalletManager wallet;
	
	GoogleTopUpListener(GoogleWalletManager wallet){
		this.wallet = wallet;
	}
	
	/**
	 * 充值成功
	 */
	@Override
	public void onTopUpSuccess(Purchase purchase) {
		 // A null purchase is ignored, so nothing reaches the handler on that path.
		 if (purchase != null) {//消费
             wallet.billingHelper.consumeAsync(purchase, wallet.consumeFinishedListener);
             Log.i("google wallet", "google wallet充值成功");
         }
	}

	@Override
	public void onTopUpFailure(String failMsg) {
		Log.i("google wallet", "google wallet充值失败");
        if (GoogleWalletManager.handler != null) {
	    	GoogleWalletManager.handler.sendEmptyMessage(GoogleWalletManager.GW_WHAT_FAIL);
	    }
	}

}
