/*
 * Starts a PayPal payment by asking the server for a pay URL. init must run first, as startPayment
 * reads the context, client id and trade info it stores; startPayment then shows a blocking
 * progress dialog and sends an asynchronous GET whose reply PaypalPayCallback handles, dismissing
 * that dialog and opening the returned URL.
 */
package com.welvaren.sdk.pay.ui;

import android.app.ProgressDialog;
import android.content.Context;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.LocalStrings;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.client.HttpMethod;

public class PaypalPayment
{
	private static PaypalPayment instance;
	
	// This is the Singleton instance.
	public static PaypalPayment getInstance()
	{
		// The single instance is created on first use and reused afterwards, so each init replaces
		// the previous payment's settings.
		if(instance == null)
		{
			instance = new PaypalPayment();
		}
		return instance;
	}
	
	ProgressDialog progressDialog;
	Context context;
	/**
	 * Set by PaypalPayCallback on a successful reply; being static, it keeps the last URL
	 * received.
	 */
	static String payUrl;
	private String clientId;
	private WelvarenTradeInfo tradeInfo;

	public void init(String clientId, Context currentActivity, WelvarenTradeInfo tradeInfo)
	{
		this.clientId = clientId;
		this.context = currentActivity;
		this.tradeInfo = tradeInfo;
	}

	public void startPayment()
	{
		// The dialog is indeterminate and cannot be cancelled by the user; it stays until
		// PaypalPayCallback dismisses it.
		progressDialog = ProgressDialog.show(context, LocalStrings.get("请稍后"), LocalStrings.get("發送訂單中..."), true, false);
		// The path is appended directly to ApiConfig.baseUrl, so baseUrl must end with a
		// separator.
		String url = ApiConfig.baseUrl + "pay/paypal/pay";
		RequestParams params = new RequestParams();
		LoginManager.getInstance().sdkConfig.fillHttpParams(params);
		// Requires a logged-in user, since the token is read from getCurrentUser.
		params.addQueryStringParameter("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
		params.addQueryStringParameter("client_id", clientId);
	    params.addQueryStringParameter("server_id", tradeInfo.serverId);
	    params.addQueryStringParameter("amount", tradeInfo.money);
	    params.addQueryStringParameter("callback_info", tradeInfo.callbackInfo); // 透传
		new HttpUtils().send(HttpMethod.GET, url, params, new PaypalPayCallback(this));
	}
	
}
