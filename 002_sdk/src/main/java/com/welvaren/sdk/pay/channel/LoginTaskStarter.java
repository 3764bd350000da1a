/*
 * When it completes, clears LogoutHelper state for the config manager's context and starts an
 * OrderSubmitTask with no arguments.
 */
package com.welvaren.sdk.pay.channel;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

import com.welvaren.sdk.TaskStarter;
import com.welvaren.sdk.base.login.LogoutHelper;
import com.welvaren.sdk.base.login.OrderSubmitTask;

class LoginTaskStarter implements TaskStarter
{
	final PayConfigManager owner;
	
	LoginTaskStarter(PayConfigManager manager)
	{
		owner = manager;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onComplete()
	{
		LogoutHelper.clear(owner.context);
		OrderSubmitTask task = new OrderSubmitTask();
		// From HONEYCOMB on, plain execute runs tasks one at a time, so the thread pool executor
		// lets this task run without waiting behind other AsyncTasks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB )
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		else
			task.execute(new String[0]);	
	}
}
