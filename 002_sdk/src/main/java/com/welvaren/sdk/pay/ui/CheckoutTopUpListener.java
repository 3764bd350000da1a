/*
 * Bridges the top-up callback to consumption. A non-null purchase is consumed, with
 * consumeListener reporting the result, and a failure sends -1000 to GoogleWalletManager's handler
 * if one is set.
 */
package com.welvaren.sdk.pay.ui;

import android.util.Log;

import com.welvaren.billing.util.OnTopUpListener;
import com.welvaren.billing.util.Purchase;

class CheckoutTopUpListener implements OnTopUpListener
{
	final GoogleWalletManager helper;
	
	CheckoutTopUpListener(GoogleWalletManager helper){
		this.helper = helper;
	}
	
	/**
	 * 充值成功
	 */
	@Override
	public void onTopUpSuccess(Purchase purchase)
	{
		// A null purchase is dropped without any message.
		if (purchase != null) {//消费
            helper.billingHelper.consumeAsync(purchase, helper.consumeListener);
            Log.i("google wallet", "google wallet充值成功");
        }
	}

	@Override
	public void onTopUpFailure(String error)
	{
		Log.i("google wallet", "google wallet充值失败");
		if (GoogleWalletManager.handler != null) {
				GoogleWalletManager.handler.sendEmptyMessage(-1000);
		}
	}
}
