/*
 * Handles the consume result for the ui package's billing utilities. It logs an analytics event
 * prefixed with a timestamp and sends 1000 on success or -1000 on failure to GoogleWalletManager's
 * static handler.
 */
package com.welvaren.sdk.pay.ui;

import android.util.Log;

import com.welvaren.billing.util.IabResult;
import com.welvaren.billing.util.OnConsumeFinishedListener;
import com.welvaren.billing.util.Purchase;
import com.welvaren.sdk.Analytics;

/**
 * 	Google消耗回调
 */
class CheckoutConsumeListener implements OnConsumeFinishedListener
{
	
	final GoogleWalletManager helper;
	
	CheckoutConsumeListener(GoogleWalletManager helper){
		this.helper=helper;
	}
	
	/**
	 *  验证回调
	 */
	@Override
	public void onConsumeFinished(Purchase purchase, IabResult result)
	{
		Log.d("ssjjSdkLog", "Consumption finished. Purchase: " + purchase
				+ ", result: " + result);
		if (result.isSuccess())
		{
			// With a null handler nothing is logged or flushed.
			if (GoogleWalletManager.handler != null)
			{
				// The event code is prefixed with getCurrentTimeString() and an arrow, so this
				// event ID differs from the plain code the channel package uses.
				Analytics.logEvent(helper.context, helper.getCurrentTimeString()+"-->0007,1", "google 商品使用完成了.",
							"orderId:"
							+((purchase==null)?"null":purchase.getOrderId()),true);
				Log.i("google wallet", "消费成功");
				// 上传Google的打点记录
				Analytics.flush(helper.context);
				GoogleWalletManager.handler.sendEmptyMessage(1000);
			}

		}
		else if (GoogleWalletManager.handler != null)
		{
			Analytics.logEvent(helper.context, helper.getCurrentTimeString()+"-->0007,2", "google 商品使用时，出现错误了.",
						"purchase:"
						+purchase,true);
			GoogleWalletManager.handler.sendEmptyMessage(-1000);
		}

	}
}
