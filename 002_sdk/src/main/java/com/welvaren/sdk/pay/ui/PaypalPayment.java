package com.welvaren.sdk.pay.ui;

import android.app.ProgressDialog;
import android.content.Context;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.LocalStrings;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.b_2;

public class PaypalPayment
{
	private static PaypalPayment instance;
	
	// This is the Singleton instance.
	public static PaypalPayment getInstance()
	{
		if(instance == null)
		{
			instance = new PaypalPayment();
		}
		return instance;
	}
	
	ProgressDialog progressDialog;
	Context context;
	/**
	 * Static, so the last pay URL stays readable after the instance's own fields are replaced.
	 */
	static String payUrl;
	private String clientId;
	private WelvarenTradeInfo tradeInfo;

	/**
	 * Must be called before startPayment; otherwise context and tradeInfo are null.
	 */
	public void init(String clientId, Context currentActivity, WelvarenTradeInfo tradeInfo)
	{
		this.clientId = clientId;
		this.context = currentActivity;
		this.tradeInfo = tradeInfo;
	}

	public void startPayment()
	{
		// The dialog cannot be cancelled, so every path in the callback must dismiss it.
		progressDialog = ProgressDialog.show(context, LocalStrings.get("请稍后"), LocalStrings.get("發送訂單中..."), true, false);
		String url = ApiConfig.baseUrl + "pay/paypal/pay";
		com.welvaren.xutils.d.g params = new com.welvaren.xutils.d.g();
		LoginManager.getInstance().sdkConfig.fillHttpParams(params);
		params.c("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
		params.c("client_id", clientId);
	    params.c("server_id", tradeInfo.serverId);
	    params.c("amount", tradeInfo.money);
	    params.c("callback_info", tradeInfo.callbackInfo); // 透传
		new b_2().a(com.welvaren.xutils.d.b.d.GET, url, params, new PaypalPayCallback(this));
	}
	
}
