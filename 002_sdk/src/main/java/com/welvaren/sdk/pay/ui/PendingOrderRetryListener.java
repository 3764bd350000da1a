/*
 * Handles an inventory query by resending every non-null purchase it returns through
 * billingHelper.sendPurchaseOrderLog, with consumeListener as the follow-up. It logs 0009,1 for
 * each order, or 0009,2 when there are none. Unlike PendingOrderQueryListener, it sends -1000 to
 * the shared handler when the query fails and adds no fields from the developer payload.
 */
package com.welvaren.sdk.pay.ui;

import android.util.Log;

import com.welvaren.billing.util.IabResult;
import com.welvaren.billing.util.Inventory;
import com.welvaren.billing.util.OnQueryInventoryListener;
import com.welvaren.billing.util.Purchase;
import com.welvaren.sdk.Analytics;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.http.RequestParams;

import java.util.List;

class PendingOrderRetryListener implements OnQueryInventoryListener
{
	
	final GoogleWalletManager helper;
	
	PendingOrderRetryListener(GoogleWalletManager helper){
		this.helper=helper;
	}
	
	@Override
	public void onQueryInventoryFinished(IabResult result,
			Inventory inventory)
	{
		Log.d("ssjjSdkLog", "Query inventory finished.");
		if (result.isFailure())
		{
			if (GoogleWalletManager.handler != null)
			{
				GoogleWalletManager.handler.sendEmptyMessage(-1000);
			}
		}
		else
		{
			Log.d("ssjjSdkLog", "Query inventory was successful.");
			List<Purchase> allPurchases = inventory.getAllPurchases();
			if (allPurchases!=null&&allPurchases.size()>0) {
				for(Purchase purchase:allPurchases){
					if(purchase!=null){
						// Each purchase gets its own parameter set, built from SDK config and then
						// fillVerifyParams.
						RequestParams params = new RequestParams();
	                    LoginManager.getInstance().sdkConfig.fillHttpParams(params);
						helper.fillVerifyParams(params, purchase);//补充参数
						//向服务器发送
						helper.billingHelper.sendPurchaseOrderLog(helper.context, null, params, purchase, helper.consumeListener);
						Log.d("ssjjSdkLog","发现有上次提交失败的订单："+((purchase==null)?"null":purchase.getOrderId()));
						// The event is logged once the send call returns, not when the server
						// answers.
						Analytics.logEvent(helper.context, helper.getCurrentTimeString()+"-->0009,1", "发现有上次提交失败的订单.","OrderId:"+((purchase==null)?"null":purchase.getOrderId()),true);
					}
				}
			}else{
				Analytics.logEvent(helper.context, helper.getCurrentTimeString()+"-->0009,2", "没有发现有未提交的订单", "",true);
			}
		}

	}
}
