/*
 * Starts an Easy2Pay payment from a single shared instance. startEasy2Pay shows a non-cancelable
 * progress dialog and sends a GET to the pay/easy2pay/new_pay endpoint with the trade's server,
 * currency, amount and callback data. It hands the reply to Easy2PayCallback, which dismisses the
 * dialog and opens the returned link. setConfig supplies the client_id sent in that request, so it
 * is expected to run before startEasy2Pay.
 */
package com.welvaren.sdk.pay.ui;

import android.app.ProgressDialog;
import android.content.Context;

import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.Analytics;
import com.welvaren.sdk.LocalStrings;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.client.HttpRequest;

/**
 * Easy2Pay支付
 */
public class Easy2PayManager {

    private static Easy2PayManager instance;
    /**
     * Shared with Easy2PayCallback, which dismisses it; it is replaced on each startEasy2Pay call.
     */
    ProgressDialog progressDialog;
    String payUrl;

    public static Easy2PayManager getInstance() {
        if (instance == null)
            instance = new Easy2PayManager();
        return instance;
    }

    public void startEasy2Pay(final Context context, final WelvarenTradeInfo tradeInfo, String channelId, SsjjPurchaseCallBackListener listener) {
        //加载中
        progressDialog = ProgressDialog.show(context,
                LocalStrings.get("请稍后"),
                LocalStrings.get("發送訂單中..."), true, false);

        // This local is the request endpoint; the payUrl field is filled later by Easy2PayCallback
        // with the payment link from the reply.
        String payUrl = ApiConfig.baseUrl +"pay/easy2pay/new_pay";
        Analytics.logEvent(context, "0001","NewEasy2pay_1初始化完成", payUrl, true);

        RequestParams params = new RequestParams();
        LoginManager.getInstance().sdkConfig.fillHttpParams(params);

        params.addQueryStringParameter("client_id", clientId);
        params.addQueryStringParameter("server_id", tradeInfo.serverId);
        // Assumes a user is logged in, since the result of getCurrentUser() is dereferenced
        // directly.
        params.addQueryStringParameter("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
        params.addQueryStringParameter("channel_id", channelId);
        params.addQueryStringParameter("currency_code", tradeInfo.curtype);
        params.addQueryStringParameter("get_money", tradeInfo.money);
        params.addQueryStringParameter("callback_info", tradeInfo.callbackInfo);

        // The request is asynchronous; the callback gets this manager so it can close
        // progressDialog and store payUrl.
        new HttpUtils().send(HttpRequest.HttpMethod.GET, payUrl, params, new Easy2PayCallback(this,context));
    }

    private String clientId;

    private String payParam;

    public void setConfig(String clientId, String payParam){
        this.clientId = clientId;
        this.payParam = payParam;
    }

}
