/*
 * Timer task that retries the pay-config request. Each run decrements the shared retryCount,
 * requests again, and cancels configTimer once the count reaches zero, so a retryCount of 3 gives
 * three requests.
 */
package com.welvaren.sdk.pay.channel;

import android.content.Context;

import java.util.TimerTask;

/** 重新获取配置TimerTask */
class CountdownTask extends TimerTask
{
	
	final PayConfigManager owner;
	final Context context;
	
	CountdownTask(PayConfigManager manager, Context ctx)
	{
		owner = manager;
		context = ctx;
	}

	@Override
	public void run()
	{
		PayConfigManager.retryCount--;
		owner.requestConfig(context);
		if(PayConfigManager.retryCount <=0){
			PayConfigManager.configTimer.cancel();
		}
	
	}
}
