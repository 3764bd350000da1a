/*
 * Handles a billing inventory query result for GoogleWalletManager. A failed query signals the
 * manager's static handler. A successful one resends an order log for each purchase still listed,
 * passing the manager's consumeListener, and reports to Analytics whether any were found.
 */
package com.welvaren.sdk.pay.channel;

import android.util.Log;

import com.welvaren.billing.helper.BillingResult;
import com.welvaren.billing.helper.InventoryListener;
import com.welvaren.billing.helper.PurchaseInventory;
import com.welvaren.billing.helper.PurchaseRecord;
import com.welvaren.sdk.Analytics;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.http.RequestParams;

import java.util.List;

/**
 * google支付查询
 * 
 */
class InventoryQueryListener implements InventoryListener {
	final GoogleWalletManager owner;

	InventoryQueryListener(GoogleWalletManager owner) {
		this.owner = owner;
	}
   
    /**
     * 查询结果返回
     */
    @Override
    public void onInventoryQueried(final BillingResult result, final PurchaseInventory inv) {
        Log.d("ssjjSdkLog", "Query inventory finished.");
        if (result.isFailure()) {
            // With no handler set, a failed query is dropped silently.
            if (GoogleWalletManager.handler != null) {
    			GoogleWalletManager.handler.sendEmptyMessage(GoogleWalletManager.GW_WHAT_FAIL);
    		}
		} else {
			Log.d("ssjjSdkLog", "Query inventory was successful.");
			List<PurchaseRecord> pcList = inv.getPurchases();
			if (pcList != null && pcList.size() > 0) {
				for (PurchaseRecord purchase : pcList) {
					if (purchase != null) {
						RequestParams params = new RequestParams();
						// sdkConfig is read with no null check, so it must already be set, for
						// example by PayConfigManager.requestConfig.
						LoginManager.getInstance().sdkConfig.fillHttpParams(params);
						owner.addOrderParams(params, purchase);
						owner.billingHelper.sendPurchaseOrderLog(owner.context, null, params, purchase, owner.consumeListener);
						Log.d("ssjjSdkLog", "发现有上次提交失败的订单：" + (purchase == null ? "null" : purchase.getOrderId()));
						Analytics.report(owner.context, "0009,1", "发现有上次提交失败的订单.", "OrderId:" + (purchase == null ? "null" : purchase.getOrderId()), true);
					}
				}
			} else {
				// A null or empty list is reported once; null entries inside a non-empty list are
				// skipped without any report.
				Analytics.report(owner.context, "0009,2", "没有发现有未提交的订单", "", true);
    			}
		}
	}
}
