/*
 * Starts a payment on channel 1. The shared instance first gets a client ID, context and trade
 * info through init. startPayment then shows a progress dialog and sends a GET request for a
 * payment page URL, and MolEwRequestCallback handles the reply. The dialog and context are
 * package-visible fields so that the callback can dismiss the dialog and show toasts.
 */
package com.welvaren.sdk.pay.ui;

import android.app.ProgressDialog;
import android.content.Context;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.Analytics;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.LocalStrings;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.client.HttpRequest;

public class MolEwPay {

	private static MolEwPay instance;
	private String clientId;
	Context context;
	ProgressDialog progressDialog;
	private WelvarenTradeInfo tradeInfo;
	private String invalidToken = "invalid_token";
	static String molPayUrl;

	/**
	 * Lazily creates the shared instance on the first call; later calls return the same object, so
	 * each init overwrites the previous trade.
	 */
	public static MolEwPay getInstance() {
		if (instance == null) {
			instance = new MolEwPay();
		} 
		return instance;
	}

	public void init(String clientId, Context context, WelvarenTradeInfo tradeInfo) {
		this.clientId = clientId;
		// 上下文，用于弹出对话框等
		this.context = context;
		// 交易信息
		this.tradeInfo = tradeInfo;
	}

	/**
	 * Requires init to have run, since context, clientId and tradeInfo come from it. The dialog is
	 * indeterminate and not cancelable (true, false), so it stays open until the callback
	 * dismisses it.
	 */
	public void startPayment() {

		// 弹出loading窗口
		progressDialog = ProgressDialog.show(context, 
				LocalStrings.get("请稍后"),
				LocalStrings.get("發送訂單中..."), 
				true, false);

		MolReporter.getInstance().reportMol("Mol-EW", "init", "初始化完成");
		// 向服务器请求Mol-pay地址时需要的支付地址
		String url = ApiConfig.baseUrl +"pay/gmol/pay";

		Analytics.logEvent(context, "0001", "mol_1初始化完成",url,true);

		// 构建参数
		RequestParams params = new RequestParams();

		LoginManager.getInstance().sdkConfig.fillHttpParams(params);
		params.addQueryStringParameter("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
		params.addQueryStringParameter("payment_channel_id","1");
		params.addQueryStringParameter("client_id", clientId);
		
		params.addQueryStringParameter("server_id",tradeInfo.serverId);
		params.addQueryStringParameter("amount",tradeInfo.money);
		// The amount is sent together with a fixed USD currency code.
		params.addQueryStringParameter("currencyCode","USD");
		
		params.addQueryStringParameter("callback_info", tradeInfo.callbackInfo);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new MolEwRequestCallback(this));
	}

}
