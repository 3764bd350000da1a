package com.welvaren.sdk.pay.channel;

import android.app.ProgressDialog;
import android.content.Context;

import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.Analytics;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.LocalStrings;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.b_2;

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
        com.welvaren.xutils.d.g params = new com.welvaren.xutils.d.g();
        LoginManager.getInstance().sdkConfig.fillHttpParams(params);
        params.c("client_id", clientId);
        params.c("server_id", ti.serverId);
        params.c("oauth_token", LoginManager.getInstance()
                .getCurrentUser().accessToken);
        params.c("channel_id", "psms");
        params.c("currency_code", "THB");// 货币种类
        params.c("get_money", ti.money);
        params.c("callback_info", ti.callbackInfo);
        b_2 httpUtils = new b_2();
        httpUtils.a(com.welvaren.xutils.d.b.d.GET, url,
                params, new Easy2PayCallback(this, context));// 创建订单
    }

    ProgressDialog progressDialog;
}
