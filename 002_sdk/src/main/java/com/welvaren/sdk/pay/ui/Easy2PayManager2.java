/*
 * Starts an Easy2Pay payment. It shows a progress dialog, sends a GET to pay/easy2pay/new_pay with
 * the user's token and the trade's server, amount and callback info, and hands the reply to
 * Easy2PayCallback2. The callback uses the progressDialog and molPayUrl fields of this shared
 * instance. A second pay before the first reply therefore replaces the dialog that the first reply
 * will dismiss.
 */
package com.welvaren.sdk.pay.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.Analytics;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.LocalStrings;
import com.welvaren.sdk.base.model.DeviceInfo;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.client.HttpMethod;

public class Easy2PayManager2 {

    private static Easy2PayManager2 instance;
    /**
     * Package-visible so the callback can dismiss it.
     */
    ProgressDialog progressDialog;
    private String clientId;
    private String serverId;
    String molPayUrl;

    public static Easy2PayManager2 getInstance() {
        if (instance == null) {
            instance = new Easy2PayManager2();
        }
        return instance;
    }

    public void pay(Context context, WelvarenTradeInfo tradeInfo, SsjjPurchaseCallBackListener listener) {
        this.progressDialog = ProgressDialog.show(context, LocalStrings.get("请稍后"), LocalStrings.get("發送訂單中..."), true, false);
        String url = ApiConfig.baseUrl + "pay/easy2pay/new_pay";

        // Analytics step 0001 here and steps 0002 and 0003 in the callback trace one payment
        // attempt.
        Analytics.report(context, "0001", "NewEasy2pay_1初始化完成", url, true);

        RequestParams params = new RequestParams();
        LoginManager.getInstance().sdkConfig.fillHttpParams(params);
        params.addQueryStringParameter("client_id", clientId);
        params.addQueryStringParameter("server_id", tradeInfo.serverId);
        // Unlike the card request, every parameter here, the token included, goes in the query
        // string of a GET.
        params.addQueryStringParameter("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
        params.addQueryStringParameter("channel_id", "psms");
        // Channel and currency are fixed; only the amount, server and callback info vary per
        // trade.
        params.addQueryStringParameter("currency_code", "THB");
        params.addQueryStringParameter("get_money", tradeInfo.money);
        params.addQueryStringParameter("callback_info", tradeInfo.callbackInfo);

        SharedPreferences sp = context.getSharedPreferences("language", Context.MODE_PRIVATE);
        String languageFlag = sp.getString("language", "");
        // Same language rule as the card request: Thai only when the stored value equals
        // DeviceInfo.altPlatformCode.
        params.addHeader("Cookie", DeviceInfo.altPlatformCode.equals(languageFlag) ? "spec_lang=th" : "spec_lang=en");

        new HttpUtils().send(HttpMethod.GET, url, params, new Easy2PayCallback2(this, context));
    }

    public void setCredentials(String clientId, String serverId) {
        this.clientId = clientId;
        this.serverId = serverId;
    }
}
