/*
 * Drives an Easy2Pay payment in THB from a single shared instance. init stores the client id used
 * as client_id. easy2Pay checks the merchant config, shows a progress dialog, builds a new
 * Easy2Pay client with a fresh SsjjEasy2PayListener and then calls getPtxid. getPtxid asks the
 * server for an order id and passes it to e2p.purchase. The fields e2p, handler, mContext and
 * welvarenInfo are shared with the listener and GetPtxidTask, so easy2Pay has to set them before
 * any of them run.
 */
package com.welvaren.sdk.pay.specialway;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.android.easy2pay.Easy2Pay;
import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.CommonUtil;
import com.welvaren.sdk.ErrorLogger;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.LocalStrings;
import com.welvaren.sdk.base.model.DeviceInfo;
import com.welvaren.sdk.base.model.AppInfo;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.pay.ui.PayConfigManager;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.callback.RequestCallBack;
import com.welvaren.xutils.http.client.HttpMethod;

import org.json.JSONObject;

/**
 * Easy2Pay 充值方式
 */
public class SsjjXinmaThaiSsjjEasy2Pay {
	/**
	 * Created on the first getInstance call and reused afterwards, so payment state carries over
	 * between calls.
	 */
	private static SsjjXinmaThaiSsjjEasy2Pay mEasy2Pay = null;
	Easy2Pay e2p;
	Context mContext;
	WelvarenTradeInfo welvarenInfo;
	/**
	 * Used by the listener and GetPtxidTask to post dialogs and callbacks.
	 */
	Handler handler = new Handler();
	String ptxid;

	String mClientId;// 这里应该是 游戏的 appid

	private String mClientKey;

	private static long mLastLoadInfoTime = 0;

	/**
	 * Static and shared by all callers, so a reload changes the AppInfo that every caller sees.
	 */
	private static AppInfo mAppInfo = new AppInfo();

	public static AppInfo getAppInfo(Context context) {
		// Reloads once more than 10 * 60 * 1000 = 600000 ms have passed since mLastLoadInfoTime.
		if ((System.currentTimeMillis() - mLastLoadInfoTime) > 10 * 60 * 1000) {// 超过10分钟，重新获取一次
			mAppInfo.load(context);
		}
		return mAppInfo;
	}

	ProgressDialog progressDialog;

	public static SsjjXinmaThaiSsjjEasy2Pay getInstance() {
		if (mEasy2Pay == null) {
			mEasy2Pay = new SsjjXinmaThaiSsjjEasy2Pay();
		}
		return mEasy2Pay;
	}

	private void getPtxid(Context context, WelvarenTradeInfo info) {
		// Worker-thread route to the same order endpoint, and easy2Pay does not take it.
		new GetPtxidTask(this, context, info).execute(new Void[0]);
	}

	/**
	 * 发起 Easy2Pay 充值：初始化 Easy2Pay 并请求订单号
	 */
	public void easy2Pay(Context mContext,
			WelvarenTradeInfo welvarenInfo, SsjjPurchaseCallBackListener listener) {
		this.mContext = mContext;
		this.welvarenInfo = welvarenInfo;
		String merchantId = PayConfigManager.thbMerchantId;
		String secretKey = PayConfigManager.thbSecretKey;		

		// Stops before any dialog or client is created, so no purchase and no callback follow.
		if ("".equals(merchantId) || "".equals(secretKey)) {
			CommonUtil.showAlert(mContext, "警告提示", "没有获取到所需的充值信息，请联系技术支持");
			return;
		}

		progressDialog = ProgressDialog.show(mContext,
				LocalStrings.get("请稍后"), LocalStrings.get("發送訂單中..."),
				true, false);

		// A new client is built on every payment and replaces the previous e2p, so purchase calls
		// always go to the client tied to the current listener.
		e2p = new Easy2Pay(mContext, merchantId, secretKey, 60, true,
				Easy2Pay.Language.TH);
		SsjjEasy2PayListener payListener = new SsjjEasy2PayListener(this,
				mContext, listener);
		e2p.setEasy2PayListener(payListener);
		// Uses the no-argument HttpUtils request, which reads mContext and welvarenInfo as set
		// above.
		getPtxid();

	}

	public void getPtxid() {

		String url = ApiConfig.baseUrl + "/pay/easy2pay/get_order_info";

		RequestParams params = new RequestParams();
		LoginManager.getInstance().sdkConfig.fillHttpParams(params);
		params.addQueryStringParameter("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
		// mClientId is set only by init, so init must run before a payment for client_id to carry
		// a value.
		params.addQueryStringParameter("client_id", mClientId);// 设置app id
		params.addQueryStringParameter("server_id", welvarenInfo.serverId);
		params.addQueryStringParameter("get_money", welvarenInfo.money);
		params.addQueryStringParameter("currency_code", "THB");
		params.addQueryStringParameter("callback_info", welvarenInfo.callbackInfo);
		String language = mContext.getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", "");
		// If the saved language equals DeviceInfo.altPlatformCode the server is sent spec_lang=th,
		// and for any other value it is sent spec_lang=en.
		if(DeviceInfo.altPlatformCode.equals(language)){
			params.addHeader("Cookie", "spec_lang=th");
		}else{
			params.addHeader("Cookie", "spec_lang=en");
		}
		
		
		HttpUtils client = new HttpUtils();
		client.send(HttpMethod.GET, url, params, new RequestCallBack() {

			@Override
			public void onFailure(HttpException error, String msg) {
				// A transport failure only shows msg and closes the progress dialog, and the
				// listener is not called.
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			}

			@Override
			public void onSuccess(ResponseInfo res) {
				String result = (String) res.result;
				try {
					// The dialog is closed before parsing, so it goes away whatever the response
					// contains.
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					JSONObject orth = new JSONObject(result);
					if (orth.has("content") && orth.has("code")) {
						if ("0".equals(orth.getString("code"))) {
							// Kept in a field as well as passed straight to purchase.
							ptxid = orth.getString("content");
							if (ptxid != null) {
								e2p.purchase(ptxid,
										LoginManager.getInstance().getCurrentUser().userId,
										welvarenInfo.money);
							}

						} else {
							// A code other than "0" ends the flow with this alert, and no purchase
							// is attempted.
							handler.post(new Runnable() {
								public void run() {
									AlertDialog.Builder dialog = new AlertDialog.Builder(
											mContext);
									dialog.setCancelable(false);
									dialog.setMessage(
											LocalStrings.get(("获取数据失败，请重新获取！")))
											.setPositiveButton(
													LocalStrings.get("我知道了"),
													null).show();
								}
							});
						}

					}
				} catch (Exception e) {
					e.printStackTrace();

					// A malformed response is logged and the progress dialog is closed, with no
					// message shown to the user.
					ErrorLogger.log((e));
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
				}
			}
		});
	}

	public void init(String clientId, String clientKey) {
		this.mClientId = clientId;
		// Stored but not used by any code here.
		this.mClientKey = clientKey;
	}

}
