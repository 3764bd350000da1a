/*
 * Dispatches purchase outcome messages on the handler's thread. A message whose what equals
 * GW_WHAT_SUCCESS calls onPurchaseSuccess, and GW_WHAT_FAIL calls onPurchaseFailure, on
 * GoogleWalletManager's static purchaseListener if one is set. Other codes are ignored. The
 * listener is read when the message is handled, so a listener replaced after posting still
 * receives the result.
 */
package com.welvaren.sdk.pay.channel;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class PurchaseMessageHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case GoogleWalletManager.GW_WHAT_SUCCESS:
                if (GoogleWalletManager.purchaseListener != null) {
                    Log.i("google wallet", "mPurchaseCallBackListener.onPurchaseSuccess()");
                    GoogleWalletManager.purchaseListener.onPurchaseSuccess();
                }
                break;
            case GoogleWalletManager.GW_WHAT_FAIL:
                if (GoogleWalletManager.purchaseListener != null) {
                    Log.i("google wallet", "mPurchaseCallBackListener.onPurchaseFailure()");
                    GoogleWalletManager.purchaseListener.onPurchaseFailure();
                }
                break;
            default:
                break;
        }
    }
}
