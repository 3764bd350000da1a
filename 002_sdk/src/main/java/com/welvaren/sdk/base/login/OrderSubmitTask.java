/*
 * Asks the Google wallet manager for unfinished orders once the task has run, but only when
 * Welvaren.googleKey is non-empty.
 */
package com.welvaren.sdk.base.login;

import android.os.AsyncTask;

import com.welvaren.net.Welvaren;
import com.welvaren.sdk.base.util.StringUtil;
import com.welvaren.sdk.pay.ui.GoogleWalletManager;

/**
 * 登录后重新提交未完成的 Google 订单.
 */
public class OrderSubmitTask extends AsyncTask<String, Void, Void> {

	@Override
	protected Void doInBackground(String... params) {
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (StringUtil.isNotEmpty(Welvaren.googleKey)) {
			GoogleWalletManager.getInstance().queryUnfinishedOrders(LogoutHelper.context, Welvaren.googleKey);
		}
	}
}
