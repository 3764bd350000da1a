/*
 * Forwards purchase results posted as messages to the static GoogleWalletManager.purchaseListener:
 * what 1000 calls onPurchaseSuccess, what -1000 calls onPurchaseFailure, and other codes or a null
 * listener are ignored.
 */
package com.welvaren.sdk.pay.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class PurchaseResultHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch(msg.what){
		case 1000:
			if(GoogleWalletManager.purchaseListener!=null){
				Log.i("google wallet", "mPurchaseCallBackListener.onPurchaseSuccess()");
				GoogleWalletManager.purchaseListener.onPurchaseSuccess();
			}
			break;
		case -1000:
			if(GoogleWalletManager.purchaseListener!=null){
				Log.i("google wallet", "mPurchaseCallBackListener.onPurchaseFailure()");
				GoogleWalletManager.purchaseListener.onPurchaseFailure();
			}
			break;
		}
	}

}
