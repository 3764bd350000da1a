/*
 * Holds the state of a MyCard purchase in one shared instance, which MyCardOrderCallback and
 * MyCardPayCallback read and write directly. setContext and setTradeInfo have to run before
 * requestGameOrder, which uses the context for its progress dialog and the trade info for the
 * server and callback parameters. requestGameOrder shows the dialog, keeps the listener and asks
 * for an order id. The order callback then either calls payWithCard with that id and the card
 * details or opens a web payment page.
 */
package com.welvaren.sdk.pay.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.LocalStrings;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.client.HttpRequest;

/**
 * 网游点卡支付
 */
public class MyCardPayManager {

    //1：点卡直充  2：网页支付
    public static String tradeType = "1";

    ProgressDialog progressDialog;
    String webPayUrl;

    private static MyCardPayManager instance;

    public static MyCardPayManager getInstance() {
        if (instance == null)
            instance = new MyCardPayManager();
        return instance;
    }


    /**
     * Used for the progress dialog here and for every toast and alert in both callbacks.
     */
    Context context;
    private WelvarenTradeInfo tradeInfo;

    String cpOrderId;
    private String clientId;
    /**
     * MyCardOrderCallback treats a reply body equal to this string as an expired login.
     */
    String expiredToken = "invalid_token";

    /**
     * Non-cancelable alert whose single Ok button has no handler, so tapping it only closes the
     * alert.
     */
    void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setMessage(message).setPositiveButton("Ok", null)
                .show();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setTradeInfo(String clientId, WelvarenTradeInfo tradeInfo) {
        this.clientId = clientId;
        this.tradeInfo = tradeInfo;
    }


    /**
     * 获取游戏订单号
     *
     * @param cardId
     * @param cardPassword
     */
    SsjjPurchaseCallBackListener listener;
    /**
     * listener and progressDialog are replaced on each call. Because the callbacks read them when
     * a reply arrives, a second request made before the first reply redirects that reply to the
     * new ones.
     */
    public void requestGameOrder(String cardId, String cardPassword, SsjjPurchaseCallBackListener listener) {
        //加载中
        progressDialog = ProgressDialog.show(context,
                LocalStrings.get("请稍后"),
                LocalStrings.get("發送訂單中..."), true, false);

        this.listener = listener;

        String url = ApiConfig.baseUrl + "pay/mycard/ingame_get_order_id/";
        RequestParams params = new RequestParams();
        LoginManager.getInstance().sdkConfig.fillHttpParams(params);
        params.addQueryStringParameter("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
        params.addQueryStringParameter("client_id", clientId);
        params.addQueryStringParameter("server_id", tradeInfo.serverId);
        params.addQueryStringParameter("callback_info", tradeInfo.callbackInfo);

        new HttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new MyCardOrderCallback(this,cardId,cardPassword));
    }

    /**
     * MyCard刷卡支付
     * @param cpOrderId
     * @param cardId
     * @param cardPassword
     */
    public void payWithCard(String cpOrderId, String cardId, String cardPassword) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
        // order_id goes in the query string, while the token and card details go in the POST body.
        params.addQueryStringParameter("order_id", cpOrderId);
        params.addBodyParameter("card_id", cardId);
        params.addBodyParameter("card_pwd", cardPassword);
        String payUrl = ApiConfig.baseUrl + "pay/mycard/ingame_pay/";
        new HttpUtils().send(HttpRequest.HttpMethod.POST, payUrl, params, new MyCardPayCallback(this));
    }



}
