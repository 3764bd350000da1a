/*
 * Starts a payment on channel 3 in the same way as MolEwPay. init stores the client ID, context
 * and trade info in a shared instance. startPayment then shows a non-cancelable progress dialog,
 * logs and reports the start, and sends a GET request whose reply MolPcRequestCallback handles. No
 * amount or currency is sent; the request carries the server ID and callback info.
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

public class MolPcPay {
	
	Context context;
	private String clientId;
	private WelvarenTradeInfo tradeInfo;
	ProgressDialog progressDialog;
	static String molPayUrl;
	private static MolPcPay instance;
	private String invalidToken = "invalid_token";
	
	/**
	 * Returns one lazily created instance, so a second init replaces the first trade's data.
	 */
	public static MolPcPay getInstance(){
		if(instance==null){
			instance= new MolPcPay();
		}
		return instance;
	}
	
	public void init(String clientId,Context context,WelvarenTradeInfo tradeInfo){
		// 游戏ID
		this.clientId = clientId;
		// 上下文，用于弹出对话框等
		this.context = context;
		// 交易信息
		this.tradeInfo = tradeInfo;
	}
	
	/**
	 * Requires init to have run, since context, clientId and tradeInfo come from it.
	 */
	public void startPayment() {
		// 弹出loading窗口
		 progressDialog = ProgressDialog.show(context, 
				 LocalStrings.get("请稍后"),
				 LocalStrings.get("發送訂單中..."), 
				 true, false);
		// 向服务器请求Mol-pay地址时需要的支付地址
        final String url = ApiConfig.baseUrl +"pay/gmol/pay";
        Analytics.logEvent(context, "0001", "mol_3初始化完成",url,true);
        MolReporter.getInstance().reportMol("Mol-PC", "init", "初始化完成");
        RequestParams params = new RequestParams();
        LoginManager.getInstance().sdkConfig.fillHttpParams(params);
        // A current user with an access token must exist, because getCurrentUser() is dereferenced
        // directly.
        params.addQueryStringParameter("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
		params.addQueryStringParameter("payment_channel_id","3");
		params.addQueryStringParameter("client_id", clientId);
		params.addQueryStringParameter("server_id",tradeInfo.serverId);
        params.addQueryStringParameter("callback_info", tradeInfo.callbackInfo);
        HttpUtils httpUtils=new HttpUtils();
        
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new MolPcRequestCallback(this));
	}
}
