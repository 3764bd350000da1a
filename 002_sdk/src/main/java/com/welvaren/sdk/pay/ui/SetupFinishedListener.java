/*
 * Receives the billing setup result. A failure logs event 1002,2 with the library's message.
 * Success logs 1002,3 and starts an asynchronous inventory query whose result goes to
 * payHelper.orderListener.
 */
package com.welvaren.sdk.pay.ui;

import android.content.Context;
import android.util.Log;

import com.welvaren.billing.util.IabResult;
import com.welvaren.billing.util.OnSetupFinishedListener;
import com.welvaren.sdk.Analytics;

class SetupFinishedListener implements OnSetupFinishedListener
{
	final GoogleWalletManager payHelper;
	/**
	 * The context is passed in separately rather than taken from payHelper and is used only for
	 * the analytics events.
	 */
	final Context context;
	
	SetupFinishedListener(GoogleWalletManager payHelper, Context context)
	{
		this.payHelper = payHelper;
		this.context = context;
	}
	
	@Override
	public void onIabSetupFinished(IabResult result)
	{
		Log.d("ssjjSdkLog", "Setup finished.");
		if (!result.isSuccess())
		{
			String error = result.getMessage();
			Exception e = new Exception(error);
			Analytics.logEvent(context, payHelper.getCurrentTimeString()+"-->1002,2", "重复检测Google play的初始化失败", error,true);
		}
		else
		{
			Analytics.logEvent(context, payHelper.getCurrentTimeString()+"-->1002,3", "重复检测Google play的初始化成功", "",true);
			Log.d("ssjjSdkLog", "Setup successful. Querying inventory.");
			payHelper.billingHelper.queryInventoryAsync(payHelper.orderListener);
		}
	}
}
