/*
 * Opens a payment page for the goodgames channel. startPay combines the SDK's common parameters,
 * the current user's token, the client id and the trade's server, amount and callback data. It
 * encodes them into the query string of pay/goodgames/order and loads that URL in a WebPayDialog.
 * No result comes back to the caller, and setConfig must run first so game_id and client_id carry
 * a value.
 */
package com.welvaren.sdk.pay.channel;

import android.content.Context;
import android.util.Log;

import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.WelvarenParameters;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.CommonUtil;
import com.welvaren.sdk.ErrorLogger;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.ui.WebPayDialog;

/**
 * GoodGames支付管理器
 *
 */
public class GoodGamesPayManager {

    private static GoodGamesPayManager instance;

    public static GoodGamesPayManager getInstance() {
        if (null == instance) {
            instance = new GoodGamesPayManager();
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

    public void startPay(Context context, int payType, WelvarenTradeInfo ti) {
        WelvarenParameters parameters = new WelvarenParameters();
        LoginManager.getInstance().sdkConfig.fillParameters(parameters);
        parameters.add("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
        parameters.add("game_id", clientId);
        parameters.add("client_id", clientId);
        parameters.add("server_id", ti.serverId);
        parameters.add("callback_info", ti.callbackInfo);
        parameters.add("payment_code", "DCARD");
        parameters.add("get_money", ti.money);
        // payment_code is fixed to DCARD. The parameters are already in this URL's query string,
        // so the log line below prints only the base address without them.
        String url = ApiConfig.baseUrl + "pay/goodgames/order?" + CommonUtil.encodeUrl(parameters);
        try {
            Log.e("urlgood:", ApiConfig.baseUrl + "pay/goodgames/order");
            new WebPayDialog(context, url, null, null).show("goodGamesPay", "goodGamesPay");
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.report(e);
        }
    }

    /**
     * The listener is not used. This only delegates to startPay, so no success or failure is
     * reported through it.
     */
    public void startPayWithCallback(Context context, int payType, WelvarenTradeInfo ti, SsjjPurchaseCallBackListener listener) {
        startPay(context, payType, ti);
    }
}
