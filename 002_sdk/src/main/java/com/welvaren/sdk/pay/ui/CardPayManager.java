/*
 * Sends a prepaid card payment (serial and PIN) to the pay/mol/pay endpoint and shows a blocking
 * progress dialog while it waits. pay stores the context and trade info on the shared instance,
 * and requestCardPay then builds the request from them, so requestCardPay relies on pay having run
 * first. The reply goes to CardPayCallback, which reads context, progressDialog and handler back
 * from this instance.
 */
package com.welvaren.sdk.pay.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.LocalStrings;
import com.welvaren.sdk.base.model.DeviceInfo;
import com.welvaren.sdk.base.model.AppInfo;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.client.HttpMethod;

public class CardPayManager {

    private static CardPayManager instance;
    /**
     * Package-visible so CardPayCallback and ResultDialogRunnable can use it; replaced on each pay
     * call.
     */
    Context context;
    private String clientId;
    private String serverId;
    ProgressDialog progressDialog;
    /**
     * Created with the instance, so it is bound to the looper of the thread that first calls
     * getInstance; result dialogs are posted through it.
     */
    Handler handler = new Handler();
    private static long lastRequestTime = 0L;
    private static AppInfo lock = new AppInfo();
    private WelvarenTradeInfo tradeInfo;

    public static CardPayManager getInstance() {
        if (instance == null) {
            instance = new CardPayManager();
        }
        return instance;
    }

    public void requestCardPay(int channel, String serialNum, String pinNum) {
        // Indeterminate and not cancelable by the user, so only the callback closes it.
        this.progressDialog = ProgressDialog.show(this.context, LocalStrings.get("请稍后"), LocalStrings.get("發送訂單中..."), true, false);
        String url = ApiConfig.baseUrl + "pay/mol/pay";

        // Any channel number outside 9 to 13 leaves this empty, and it is then sent as an empty
        // payment_channel_id; for example 10 sends "truemoney".
        String channelId = "";
        switch (channel) {
            case 11:
                channelId = "molpoint";
                break;
            case 9:
                channelId = "12call";
                break;
            case 10:
                channelId = "truemoney";
                break;
            case 12:
                channelId = "zest";
                break;
            case 13:
                channelId = "dtachappy";
                break;
        }

        RequestParams params = new RequestParams();
        LoginManager.getInstance().sdkConfig.fillHttpParams(params);
        // The token and card numbers go in the body, while ids, channel and callback info go in
        // the query string.
        params.addBodyParameter("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
        params.addQueryStringParameter("client_id", this.clientId);
        // server_id is taken from the trade info of this call.
        params.addQueryStringParameter("server_id", this.tradeInfo.serverId);
        params.addQueryStringParameter("payment_channel_id", channelId);
        params.addBodyParameter("serial_no", serialNum);
        params.addBodyParameter("pin_no", pinNum);
        params.addQueryStringParameter("callback_info", this.tradeInfo.callbackInfo);

        SharedPreferences preferences = this.context.getSharedPreferences("language", Context.MODE_PRIVATE);
        String language = preferences.getString("language", "");
        // A stored language equal to DeviceInfo.altPlatformCode asks for Thai; anything else,
        // including a missing entry read as "", asks for English.
        params.addHeader("Cookie", DeviceInfo.altPlatformCode.equals(language) ? "spec_lang=th" : "spec_lang=en");

        new HttpUtils().send(HttpMethod.POST, url, params, new CardPayCallback(this));
    }

    public void pay(Context context, int channel, String serialNum, String pinNum, WelvarenTradeInfo tradeInfo, SsjjPurchaseCallBackListener listener) {
        this.context = context;
        this.tradeInfo = tradeInfo;
        requestCardPay(channel, serialNum, pinNum);
    }

    /**
     * client_id stays null in requests until this has been called.
     */
    public void setCredentials(String clientId, String serverId) {
        this.clientId = clientId;
        this.serverId = serverId;
    }
}
