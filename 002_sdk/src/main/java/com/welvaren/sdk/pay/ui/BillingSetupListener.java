/*
 * Handles the end of billing setup started by GoogleWalletManager.startSetup: a failed result
 * shows a message and calls the setup callback's onEnd, while success calls onBegin, which
 * launches the purchase, and then queries inventory asynchronously through the manager's
 * inventoryListener.
 */
package com.welvaren.sdk.pay.ui;

import android.util.Log;

import com.welvaren.billing.util.IabResult;
import com.welvaren.billing.util.OnSetupFinishedListener;
import com.welvaren.sdk.CommonUtil;

class BillingSetupListener implements OnSetupFinishedListener {
	final GoogleWalletManager manager;

	BillingSetupListener(GoogleWalletManager manager) {
		this.manager = manager;
	}

	@Override
	public void onIabSetupFinished(IabResult result) {
		Log.d("ssjjSdkLog", "Setup finished.");
		if (!result.isSuccess()) {
			// Oh noes, there was a problem.
			CommonUtil.showMessage(manager.context, "Message", "Problem setting up in-app billing: " + result);
			manager.setupCallback.onEnd();
		} else {
			manager.setupCallback.onBegin();
			manager.billingHelper.queryInventoryAsync(manager.inventoryListener);
		}
	}
}
