/*
 * Runs an Easy2Pay purchase by first fetching an order id (ptxid) from the server's get_order_info
 * endpoint and then handing it to the Easy2Pay client. easy2Pay checks the merchant credentials,
 * shows a progress dialog, builds the client and its listener, and then calls getPtxid. getPtxid
 * sends the request, and OrderInfoCallback parses the reply and calls purchase. GetPtxidTask does
 * the same fetch and purchase on an AsyncTask. mContext, welvarenInfo, progressDialog and
 * payClient are set by easy2Pay before the request, and mClientId must already be set through
 * init.
 */
package com.welvaren.sdk.pay.specialway;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.android.easy2pay.Easy2Pay;
import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.WelvarenParameters;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.CommonUtil;
import com.welvaren.sdk.ErrorLogger;
import com.welvaren.sdk.LocalStrings;
import com.welvaren.sdk.base.model.AppInfo;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.pay.channel.PayConfigManager;

import org.json.JSONObject;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;
import com.welvaren.xutils.http.client.HttpMethod;

public class SsjjThaiSsjjEasy2Pay {

	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static SsjjThaiSsjjEasy2Pay mEasy2Pay;
	private String mClientKey;
	String mClientId;
	WelvarenTradeInfo welvarenInfo;
	ProgressDialog progressDialog;
	/**
	 * Compared with the current time in getAppInfo to decide whether mAppInfo is reloaded.
	 */
	private static long mLastLoadInfoTime = 0;
	private static AppInfo mAppInfo = new AppInfo();
	Easy2Pay payClient;
	/**
	 * Calls mAppInfo.load again when more than 600000 ms have passed since mLastLoadInfoTime, and
	 * returns the same static object either way.
	 */
	public static AppInfo getAppInfo(Context context){
		long now = System.currentTimeMillis();
		if(now - mLastLoadInfoTime > 600000){
			mAppInfo.load(context);
		}
		
		return  mAppInfo;
	}
	public static SsjjThaiSsjjEasy2Pay getInstance()
	{
		if (mEasy2Pay == null)
		{
			mEasy2Pay = new SsjjThaiSsjjEasy2Pay();
		}
		return mEasy2Pay;
	}

	/**
	 * Must be called before easy2Pay, because both request paths read mClientId for client_id.
	 */
	public void init(String clientId, String clientKey)
	{
		this.mClientId = clientId;
		this.mClientKey = clientKey;
	}
	Context mContext;
	

	/**
	 * Used to post alert dialogs from the response handlers.
	 */
	Handler handler = new Handler();


	String ptxid;
	/**
	 * Runs GetPtxidTask with the given context and trade info instead of the shared fields.
	 */
	private void getPtxid(Context context, WelvarenTradeInfo info)
	{
		new GetPtxidTask(context, info).execute();
	}

	/**
	 * If either credential is empty, only an alert is shown and no request is sent. Otherwise the
	 * progress dialog stays open until the order-info response handlers dismiss it.
	 */
	public void easy2Pay(Context context, WelvarenTradeInfo stInfo, SsjjPurchaseCallBackListener mListener)
	{
		this.mContext = context;
		this.welvarenInfo = stInfo;
		String merchantId = PayConfigManager.merchantId;
		String secretKey = PayConfigManager.secretKey;

		// both values are required to set up the Easy2Pay client
		if("".equals(merchantId) || "".equals(secretKey) )
		{
			CommonUtil.showAlert(context, "警告提示", "没有获取到所需的充值信息，请联系技术支持");
		}
		else
		{
			progressDialog = ProgressDialog.show(mContext, LocalStrings.get("请稍后"), LocalStrings.get("發送訂單中..."), true, false);
			payClient = new Easy2Pay(context,
					merchantId,
					secretKey,
					60,
					true, Easy2Pay.Language.TH);

			// The caller's mListener is passed into the Easy2Pay listener, which receives the
			// results of the purchase.
			SsjjEasy2PayListener listener = new SsjjEasy2PayListener(SsjjXinmaThaiSsjjEasy2Pay.getInstance(), context, mListener);
			payClient.setEasy2PayListener(listener);
			// Must run after payClient is assigned, because the response callback calls
			// payClient.purchase.
			getPtxid();
		}

	}

	/**
	 * Reads welvarenInfo and mClientId from the earlier easy2Pay and init calls, and sends a GET
	 * request that OrderInfoCallback handles.
	 */
	public void getPtxid()
	{
		String requestUrl = ApiConfig.baseUrl + "/pay/easy2pay/get_order_info";
		RequestParams params = new RequestParams();
		LoginManager.getInstance().sdkConfig.fillHttpParams(params);
		params.addQueryStringParameter("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
		params.addQueryStringParameter("client_id", mClientId);
		params.addQueryStringParameter("server_id", welvarenInfo.serverId);
		params.addQueryStringParameter("get_money", welvarenInfo.money);
		params.addQueryStringParameter("callback_info", welvarenInfo.callbackInfo);

		HttpUtils httpClient = new HttpUtils();
		httpClient.send(HttpMethod.GET, requestUrl, params, new OrderInfoCallback());
	}

	class OrderInfoCallback extends RequestCallBack {

		@Override
		public void onFailure(HttpException httpError, String errstr) {
			// On a network failure, shows the error text as a toast and closes the progress dialog
			// without starting a purchase.
			Toast.makeText(mContext, errstr, Toast.LENGTH_SHORT).show();
			if(progressDialog != null) {
				progressDialog.dismiss();
			}
		}

		@Override
		public void onSuccess(ResponseInfo response) {
			String responseInfo = (String) response.result;
			try {
				// The dialog is dismissed before parsing, so it closes even when the JSON is
				// invalid. The catch block dismisses it again.
				if(progressDialog != null) {
					progressDialog.dismiss();
				}
				JSONObject jsonObj = new JSONObject(responseInfo);
				// A reply that lacks either "content" or "code" does nothing further, with no
				// alert and no purchase.
				if(jsonObj.has("content") && jsonObj.has("code"))
				{
					if("0".equals(jsonObj.getString("code")))
					{
						ptxid = jsonObj.getString("content");

						if(ptxid != null)
						{
							// Starts the Easy2Pay purchase with the server's order id, the current
							// user's id and the trade amount.
							payClient.purchase(ptxid, LoginManager.getInstance().getCurrentUser().userId, welvarenInfo.money);

						}
					}
					else
					{
						// Any code other than "0" shows a non-cancelable retry alert.
						handler.post(new Runnable() {

							@Override
							public void run() {
								AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
								builder.setCancelable(false);
								builder.setMessage(LocalStrings.get("获取数据失败，请重新获取！")).setPositiveButton(LocalStrings.get("我知道了"), null).show();
							}
						});
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				ErrorLogger.log(e);
				if(progressDialog != null) {
					progressDialog.dismiss();
				}
			}
		}
	}

	class GetPtxidTask extends AsyncTask<Void, Void, String> {
		Context ct;
		WelvarenParameters postParams = new WelvarenParameters();
		private WelvarenTradeInfo welvarenInfo;

		public GetPtxidTask(Context context, WelvarenTradeInfo info){
			this.ct = context;
			this.welvarenInfo = info;

		}

		@Override
		protected void onPreExecute() {
			// onPreExecute runs before the background work, so postParams already holds the app
			// info when doInBackground adds the trade fields.
			SsjjThaiSsjjEasy2Pay.getAppInfo(ct).fillParams(postParams);
		}

		@Override
		protected String doInBackground(Void... params) {
			String orderId = null;
			postParams.add("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
			// Unlike getPtxid, this request also sends game_id, filled with the client id.
			postParams.add("game_id", mClientId);
			postParams.add("client_id", mClientId);
			postParams.add("server_id", welvarenInfo.serverId);
			postParams.add("callback_info", welvarenInfo.callbackInfo);
			postParams.add("get_money", welvarenInfo.money);

			String url = ApiConfig.baseUrl + "/pay/easy2pay/get_order_info";
			try {
				String result = CommonUtil.request(ct, url, "GET",
						postParams, null);

				JSONObject jsonObj = new JSONObject(result);
				if(jsonObj.has("content") && jsonObj.has("code"))
				{
					if("0".equals(jsonObj.getString("code")))
					{
						orderId = jsonObj.getString("content");
					}
					else
					{
						// doInBackground does not run on the UI thread, so the alert is posted
						// through the handler.
						handler.post(new Runnable() {

							@Override
							public void run() {
								AlertDialog.Builder builder = new AlertDialog.Builder(ct);
								builder.setCancelable(false);
								builder.setMessage(LocalStrings.get("获取数据失败，请重新获取！")).setPositiveButton(LocalStrings.get("我知道了"), null).show();
							}
						});
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				ErrorLogger.log(e);
			}
			// Returns null when the code is not "0", when a key is missing, or when the request or
			// parsing throws.
			return orderId;
		}

		@Override
		protected void onPostExecute(String result) {
			// Purchases only when an order id was obtained. Nothing else happens on null.
			if (result != null) {
				payClient.purchase(result, LoginManager.getInstance().getCurrentUser().userId, welvarenInfo.money);
			}
		}

	}
}
