/*
 * Submits prepaid card details to the pay endpoint. A caller first stores the client id with
 * setClientInfo. pay then keeps the context and trade info and calls submitOrder, which shows a
 * blocking progress dialog, maps the channel type to a name and POSTs the request. PaymentCallback
 * later dismisses the dialog and reports the reply.
 */
package com.welvaren.sdk.pay.channel;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.LocalStrings;
import com.welvaren.sdk.base.model.AppInfo;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.client.HttpMethod;

public class PaymentManager {
	
    private static PaymentManager instance;
    private static long lastRequestTime = 0;
    private static AppInfo lock = new AppInfo();
    private String clientId;
    private String areaCode;
    
    Context context;
    private WelvarenTradeInfo tradeInfo;
	ProgressDialog progressDialog;
	Handler handler= new Handler();

    /**
     * Created lazily on the first call and then reused, so context, tradeInfo and clientId carry
     * over between purchases.
     */
    public static PaymentManager getInstance() {
        if (instance == null) {
            instance = new PaymentManager();
        }
        return instance;
    }
    
    
    /** 提交订单（发送提交充值卡信息请求）*/

    public void submitOrder(int type,String cardNumber,String cardPass){
    	// Indeterminate and not cancelable, so it stays until PaymentCallback dismisses it.
    	// context must already be set, which pay does first.
    	progressDialog = ProgressDialog.show(context,LocalStrings.get("请稍后"),LocalStrings.get("發送訂單中..."),true,false);
    	String url = ApiConfig.baseUrl + "pay/mol/pay";
    	String channelType="";
    	// Types 1, 2, 3, 4 and 7 map to channel names; any other type sends an empty
    	// payment_channel_id.
    	switch (type) {
    	case 1:
    		channelType="12call";
    		break;
    	case 2:
    		channelType="truemoney";
    		break;
    	case 3:
    		channelType="molpoint";
    		break;
    	case 4:
    		channelType="zest";
    		break;
    	case 7:
    		channelType="dtachappy";
    		break;
    	default:
    		break;
    	}

    	RequestParams params = new RequestParams();
    	LoginManager.getInstance().sdkConfig.fillHttpParams(params);
    	// The token, card serial and pin go in the body, while the ids, channel and callback info
    	// go in the query string.
    	params.addBodyParameter("oauth_token",LoginManager.getInstance().getCurrentUser().accessToken);
    	params.addQueryStringParameter("client_id", clientId);
        params.addQueryStringParameter("server_id",tradeInfo.serverId);
        params.addQueryStringParameter("payment_channel_id",channelType); 
        params.addBodyParameter("serial_no",cardNumber);
        params.addBodyParameter("pin_no",cardPass);
        params.addQueryStringParameter("callback_info",tradeInfo.callbackInfo);
        
        HttpUtils client = new HttpUtils();
		client.send(HttpMethod.POST, url, params, new PaymentCallback(this));   
    } 
    
    
    
    /** 充值卡的请求订单 */
	public void pay(Context context,int channelCode, String cardNum, String cardPass,WelvarenTradeInfo tradeInfo, SsjjPurchaseCallBackListener mCallBackListener) {	
		this.context=context;
		this.tradeInfo=tradeInfo;
		submitOrder(channelCode,cardNum,cardPass);  
	}
  
    public void setClientInfo(String gameCode , String channelCode )
	{
		clientId = gameCode;
		areaCode = channelCode;
	}
}
