/*
 * Receives the billing setup result started by GoogleWalletManager.startSetup and acts through
 * that manager's shared fields. A failure shows an alert and calls setupListener.onCancel. Success
 * calls onConfirm to launch the purchase, then queries inventory so that leftover purchases are
 * resent.
 */
package com.welvaren.sdk.pay.channel;

import android.util.Log;

import com.welvaren.google.billing.BillingResult;
import com.welvaren.google.billing.OnSetupFinishedListener;
import com.welvaren.sdk.CommonUtil;

class BillingSetupListener implements OnSetupFinishedListener {
    final GoogleWalletManager wallet;

    BillingSetupListener(GoogleWalletManager wallet) {
        this.wallet = wallet;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        Log.d("ssjjSdkLog", "Setup finished.");
        if (!result.isSuccess()) {
            CommonUtil.showAlert(wallet.context,
                    "Message",
                    "Problem setting up in-app billing: " + result);
            wallet.setupListener.onCancel();
            return;
        } else {
            wallet.setupListener.onConfirm();
            wallet.billingHelper.queryInventoryAsync(wallet.repeatInventoryListener);
        }
    }

}
