package com.welvaren.sdk.pay.ui;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

import com.welvaren.sdk.CompletionListener;
import com.welvaren.sdk.base.login.LogoutHelper;
import com.welvaren.sdk.base.login.OrderSubmitTask;

/**
 * Completion listener for the PayConfigManager initialization.
 * <p>
 * Calls {@link LogoutHelper#logout(android.content.Context)} and then starts
 * an {@link OrderSubmitTask}.
 */
class ProductLoader implements CompletionListener {

	/** Reference to the parent PayConfigManager instance. */
	final PayConfigManager config;

	ProductLoader(PayConfigManager config) {
		this.config = config;
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Uses the thread pool executor where available (API 11 and later).
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onComplete() {
		// Logout runs synchronously on the calling thread before the submit task starts.
		LogoutHelper.logout(config.context);
		OrderSubmitTask mOrderSubmitTask = new OrderSubmitTask();
		// From API 11, plain execute() runs AsyncTasks one at a time. The thread pool lets this
		// task run alongside other tasks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mOrderSubmitTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
		} else {
			mOrderSubmitTask.execute(new String[]{});
		}
	}
}
