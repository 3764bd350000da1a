/*
 * Handles the inventory query that setup starts, looking for purchases the billing library still
 * holds. Each non-null purchase gets SDK config and verify parameters, plus fields split out of
 * its developer payload, and is sent again with billingHelper.sendPurchaseOrderLog, with
 * consumeListener as the follow-up. An empty result logs 1003,2, and a failed query does nothing
 * further.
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

class PendingOrderQueryListener implements OnQueryInventoryListener
{
	final GoogleWalletManager helper;
	
	PendingOrderQueryListener(GoogleWalletManager helper)
	{
		this.helper=helper;
	}
	
	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inventory)
	{
		Log.d("ssjjSdkLog", "Query inventory finished.");
		if (result.isFailure())
		{
			String error = result.getMessage();
			Exception e = new Exception(error);
		}
		else
		{
			Log.d("ssjjSdkLog", "Query inventory was successful.");
			List<Purchase> allPurchases = inventory.getAllPurchases();
			Log.d("ssjjSdkLog","发现有上次提交失败的订单1："+allPurchases.size());
			if (allPurchases!=null&&allPurchases.size()>0) {
				Log.d("ssjjSdkLog","发现有上次提交失败的订单："+allPurchases.size());
				for(Purchase purchase:allPurchases){
					if(purchase!=null){
						String devPayload = purchase.getDeveloperPayload();
						// the payload carries the oauth token, so only its presence is logged
						Log.d("ssjjSdkLog","发现有上次提交失败的订单：devPayload:"+((devPayload==null)?"null":"***"));
						RequestParams params = new RequestParams();
	                    LoginManager.getInstance().sdkConfig.fillHttpParams(params);
						helper.fillVerifyParams(params, purchase);//补充参数
						// The payload is split on a fixed separator. Index 0 is skipped, and
						// indexes 1 to 5 map to callback_info, oauth_token, uid, server_id and
						// roleLevel, each added only if that part exists.
						if (devPayload != null && devPayload.contains("_SSJJ_")) {
							String[] tempPairs = devPayload.split("_SSJJ_");
							// temp is the highest usable index. For example, a payload of five
							// parts gives temp = 4, so server_id is added but roleLevel is not.
							// String.split drops trailing empty parts, so an empty last field
							// lowers the count.
							int temp = tempPairs.length - 1;
							if (temp >= 1) {
								params.addQueryStringParameter("callback_info", tempPairs[1]);
							}
							if (temp >= 2) {
								params.addQueryStringParameter("oauth_token", tempPairs[2]);
							}
							if (temp >= 3) {
								params.addQueryStringParameter("uid", tempPairs[3]);
							}
							if (temp >= 4) {
								params.addQueryStringParameter("server_id", tempPairs[4]);
							}
							if (temp >= 5) {
								params.addQueryStringParameter("roleLevel", tempPairs[5]);
							}
						}
						// purchase is non-null inside this block, so the detail is always the
						// order ID.
						Analytics.logEvent(helper.context, "1003,1", "重复检测Google play有未提交的订单",(purchase==null)?"null":purchase.getOrderId(),true);
						//向服务器发送
						helper.billingHelper.sendPurchaseOrderLog(helper.context, null, params, purchase, helper.consumeListener);
						Log.d("ssjjSdkLog",helper.getCurrentTimeString()+"-->发现有上次提交失败的订单："+((purchase==null)?"null":purchase.getOrderId()));
					}
				}
			}else{
				Analytics.logEvent(helper.context, helper.getCurrentTimeString()+"-->1003,2", "检查重复发送的未成功发送订单，发现没有未提交订单", "",true);
			}
		}
	}
}
