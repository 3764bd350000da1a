/*
 * Starts a payment through the easy2pay backend. startPay shows a progress dialog, then sends a
 * GET request to pay/easy2pay/new_pay with the user's token, server, amount and callback data.
 * Easy2PayCallback handles the reply; it reads progressDialog and writes payUrl back on this
 * shared singleton. setConfig must run before startPay for client_id to carry a value.
 */
package com.welvaren.sdk.pay.channel;

import android.app.ProgressDialog;
import android.content.Context;

import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.Analytics;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.LocalStrings;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.client.HttpMethod;

/**
 * Easy2Pay支付管理器
 *
 */
public class Easy2PayManager {

    private static Easy2PayManager instance;
    String payUrl;    // 支付url，由后台接口返回

    public static Easy2PayManager getInstance() {
        if (null == instance) {
            instance = new Easy2PayManager();
        }
        return instance;
    }

    private String clientId, appKey;

    /**
     * 初始化
     */
    public void setConfig(String clientId, String appKey) {
        this.clientId = clientId;
        this.appKey = appKey;
    }

    public void startPay(Context context, WelvarenTradeInfo ti, SsjjPurchaseCallBackListener listener) {
        // 显示对话框
        progressDialog = ProgressDialog.show(context, LocalStrings
                .get("请稍后"), LocalStrings.get("發送訂單中..."), true, false);
        String url = ApiConfig.baseUrl + "pay/easy2pay/new_pay";
        Analytics.track(context, "0001", "NewEasy2pay_1初始化完成", url, true);
        RequestParams params = new RequestParams();
        LoginManager.getInstance().sdkConfig.fillHttpParams(params);
        params.addQueryStringParameter("client_id", clientId);
        params.addQueryStringParameter("server_id", ti.serverId);
        // getCurrentUser() must return a logged-in user here, because its accessToken is read
        // without a null check.
        params.addQueryStringParameter("oauth_token", LoginManager.getInstance()
                .getCurrentUser().accessToken);
        params.addQueryStringParameter("channel_id", "psms");
        params.addQueryStringParameter("currency_code", "THB");// 货币种类
        params.addQueryStringParameter("get_money", ti.money);
        params.addQueryStringParameter("callback_info", ti.callbackInfo);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpMethod.GET, url,
                params, new Easy2PayCallback(this, context));// 创建订单
    }

    /**
     * Reassigned on every startPay call. If two orders are in flight, both callbacks dismiss only
     * the most recent dialog.
     */
    ProgressDialog progressDialog;
}
