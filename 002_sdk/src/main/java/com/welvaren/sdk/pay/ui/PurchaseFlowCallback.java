/*
 * Setup callback created by GoogleWalletManager.startSetup: onBegin builds a developer payload
 * from the trade and the logged-in user, reports an analytics event and, only when the manager's
 * context is an Activity, launches the purchase flow for the trade's SKU with request code 10001,
 * whose result goes to purchaseFlowListener; onEnd shows a toast.
 */
package com.welvaren.sdk.pay.ui;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.welvaren.sdk.Analytics;
import com.welvaren.sdk.base.model.DeviceInfo;
import com.welvaren.sdk.base.login.LoginManager;

class PurchaseFlowCallback implements PayCallback {
	final GoogleWalletManager manager;
	final Context context;

	PurchaseFlowCallback(GoogleWalletManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public void onBegin() {
		String user_token = LoginManager.getInstance().getCurrentUser().accessToken;
		String user_uid = LoginManager.getInstance().getCurrentUser().userId;
		String payload = "";
		
		// Without a trade the payload stays empty; otherwise the SKU and a millisecond timestamp
		// are followed by fields joined with _SSJJ_.
		if(manager.tradeInfo !=null)
			payload = "ssjj_order_payload_"+manager.tradeInfo.sku+"_"+System.currentTimeMillis()+"_SSJJ_"+manager.tradeInfo.callbackInfo+"_SSJJ_"+user_token+"_SSJJ_"+user_uid+"_SSJJ_"+DeviceInfo.getInstance(manager.context).serverId+"_SSJJ_"+manager.tradeInfo.roleLevel;
		Analytics.report(context, manager.getCurrentTimeString()+"-->0001", "google 初始化成功了 开始购买", manager.tradeInfo.sku, true);
		if(manager.context instanceof Activity){
			manager.billingHelper.launchPurchaseFlow((Activity)manager.context, manager.tradeInfo.sku, 10001, manager.purchaseFlowListener, payload);
		}
	}
	
	@Override
	public void onEnd() {
		Toast.makeText(manager.context, "No google play service!", Toast.LENGTH_SHORT).show();
	}
}
