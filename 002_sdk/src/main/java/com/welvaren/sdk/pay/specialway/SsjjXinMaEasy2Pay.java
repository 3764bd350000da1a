/*
 * Runs a carrier-billing purchase through the Easy2Pay SDK. easy2Pay reads the merchant
 * credentials, builds an Easy2Pay object with a listener, and calls getPtxid. getPtxid asks the
 * game server for an order id and passes it to Easy2Pay.purchase. The singleton holds the current
 * context, trade info, progress dialog and Easy2Pay object in fields, so easy2Pay must run before
 * getPtxid. GetPtxidTask is a second, AsyncTask-based route to the same order request, and
 * SsjjEasy2PayListener turns SDK results into logs, alerts and the caller's success callback on
 * the Handler.
 */
package com.welvaren.sdk.pay.specialway;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.android.easy2pay.Easy2Pay;
import com.android.easy2pay.Easy2PayListener;
import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.WelvarenParameters;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.CommonUtil;
import com.welvaren.sdk.ErrorLogger;
import com.welvaren.sdk.LocalStrings;
import com.welvaren.sdk.base.model.AppInfo;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.pay.ui.PayConfigManager;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.callback.RequestCallBack;
import com.welvaren.xutils.http.client.HttpMethod;

import org.json.JSONObject;

public class SsjjXinMaEasy2Pay {

	private static SsjjXinMaEasy2Pay mEasy2Pay;
	Easy2Pay e2p;
	WelvarenTradeInfo welvarenInfo;
	Context mContext;
	ProgressDialog progressDialog;
	String ptxid;
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the singleton, so
	 * every posted alert and callback runs on that thread; that thread must have a Looper or
	 * construction throws.
	 */
	Handler handler = new Handler();
	String mClientId = null;
	private String mClientKey = null;
	/**
	 * Shared by every caller of getAppInfo, since both the timestamp and the cached AppInfo are
	 * static.
	 */
	private static long mLastLoadInfoTime = 0;
	private static AppInfo mAppInfo = new AppInfo();
	
	public SsjjXinMaEasy2Pay(){}
	
	public static AppInfo getAppInfo(Context context) {
		long time = System.currentTimeMillis();
		// 10 * 60 * 1000 is 600000 ms, so the info is reloaded once more than ten minutes have
		// passed since mLastLoadInfoTime; with the starting value 0, the first call always loads.
		if(time - mLastLoadInfoTime > 10 * 60 * 1000) {
			mAppInfo.load(context);
		}
		return mAppInfo;
	}
	
	/**
	 * Creates the shared instance on first use and returns the same one afterwards, so all
	 * payments share the fields above.
	 */
	public static SsjjXinMaEasy2Pay getInstance() {
		if(null == mEasy2Pay) {
			mEasy2Pay = new SsjjXinMaEasy2Pay();
		}
		return mEasy2Pay;
	}
	
	/**
	 * Sets mContext and welvarenInfo before anything else, because getPtxid and its callbacks read
	 * them from the fields rather than from parameters.
	 */
	public void easy2Pay(Context context, WelvarenTradeInfo tradeInfo,SsjjPurchaseCallBackListener ptLinster){
		mContext = context;
		welvarenInfo = tradeInfo;
		String merchantId=PayConfigManager.myrMerchantId;
		String secretKey=PayConfigManager.myrSecretKey;
		// Only empty strings stop the payment here; a null merchant id or key fails the equals
		// check and goes on to the else branch.
		if("".equals(merchantId)||"".equals(secretKey)){
			CommonUtil.showAlert(mContext, "警告提示", "没有获取到所需的充值信息，请联系技术支持");
		}else{
			// The dialog is indeterminate and cannot be cancelled by the user, so it stays up
			// until a getPtxid callback dismisses it.
			progressDialog=ProgressDialog.show(mContext, LocalStrings.get("请稍后"), LocalStrings.get("發送訂單中..."),true,false);
			// Each payment builds a fresh Easy2Pay object and replaces e2p, which the order
			// callback later uses for purchase.
			e2p=new Easy2Pay(context,merchantId,secretKey,60,true,com.android.easy2pay.Easy2Pay.Language.EN);
			SsjjEasy2PayListener listener=new SsjjEasy2PayListener(context, ptLinster);
			e2p.setEasy2PayListener(listener);
			getPtxid();
		}

	}
	/**
	 * Runs the same order request on an AsyncTask instead of through the HTTP library's callback.
	 */
	private void getPtxid(Context context,WelvarenTradeInfo ti){
		new GetPtxidTask(context, ti).execute();
	}
	public void getPtxid(){
		String url = ApiConfig.baseUrl+"/pay/easy2pay/get_order_info";
		RequestParams params = new RequestParams();
		// Common SDK parameters are filled first, then the order fields below; a user must be
		// logged in, because getCurrentUser is dereferenced directly.
		LoginManager.getInstance().sdkConfig.fillHttpParams(params);
		params.addQueryStringParameter("oauth_token",LoginManager.getInstance().getCurrentUser().accessToken);
		params.addQueryStringParameter("client_id",mClientId);
		params.addQueryStringParameter("server_id",welvarenInfo.serverId);
		params.addQueryStringParameter("get_money",welvarenInfo.money);
		// The currency is fixed to MYR on this route, while GetPtxidTask sends no currency_code at
		// all.
		params.addQueryStringParameter("currency_code","MYR");
		params.addQueryStringParameter("callback_info",welvarenInfo.callbackInfo);
		com.welvaren.xutils.HttpUtils http = new com.welvaren.xutils.HttpUtils();
		http.send(HttpMethod.GET,url,params,new RequestCallBack() {
			@Override
			public void onFailure(HttpException error, String msg) {
				// On a network failure, the error message is shown as a toast and the dialog is
				// closed, and no purchase starts.
				Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
				if(progressDialog!=null){progressDialog.dismiss();}
			}

			@Override
			public void onSuccess(ResponseInfo response) {
				String resultJson = (String) response.result;
				try {
					// The dialog is dismissed before parsing, so it closes whatever the response
					// turns out to be.
					if(null != progressDialog){
						progressDialog.dismiss();
					}
					JSONObject obj = new JSONObject(resultJson);
					// A reply missing either "content" or "code" does nothing further, with no
					// alert. For example, {"code":"0","content":"abc"} leads to purchase("abc",
					// userId, money); a numeric code 0 also matches, because getString converts it
					// to "0".
					if(obj.has("content")&&obj.has("code")){
						if("0".equals(obj.getString("code"))){
							ptxid=obj.getString("content");
							if(null != ptxid){
								e2p.purchase(ptxid,LoginManager.getInstance().getCurrentUser().userId, welvarenInfo.money);
							}
						}else{
							// A non-zero code shows a non-cancelable alert with a single dismiss
							// button instead of starting the purchase.
							handler.post(new Runnable() {
								@Override
								public void run() {
									AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
									dialog.setCancelable(false);
									dialog.setMessage(LocalStrings.get("获取数据失败，请重新获取！"))
									.setPositiveButton(LocalStrings.get("我知道了"), null)
									.show();
								}
							});
						}
					}
				}catch (Exception e) {
					// Malformed JSON ends here: it is logged, reported, and the dialog is closed
					// without any alert.
					e.printStackTrace();
					ErrorLogger.report(e);
					if(null != progressDialog){
						progressDialog.dismiss();
					}
				}
			}
		});
	}
	/**
	 * Stores the client id that both order requests send as client_id.
	 */
	public void init(String clientId, String clientKey) {
		mClientId = clientId;
		mClientKey = clientKey;
	}
	/**
	 * 进行发送充值的信息到服务器端的异步线程
	 * 
	 *
	 */
	class GetPtxidTask extends AsyncTask<Void, Void, String> {
		
		
		/**
		 * Shadows the outer welvarenInfo, so the task works on the trade info it was given rather
		 * than the singleton's current one.
		 */
		private WelvarenTradeInfo welvarenInfo;
		Context ct;
		WelvarenParameters postParams;
		public GetPtxidTask(Context ct,WelvarenTradeInfo info) {
			this.welvarenInfo = info;
			this.ct=ct;
			postParams = new WelvarenParameters();
		}

		@Override
		protected String doInBackground(Void... params) {
			// Stays null on any failure or non-zero code, which makes onPostExecute skip the
			// purchase.
			String ptxid = null;

			postParams.add("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
			// game_id and client_id both carry mClientId.
			postParams.add("game_id", mClientId);
			postParams.add("client_id", mClientId);
			postParams.add("server_id", welvarenInfo.serverId);
			postParams.add("callback_info", welvarenInfo.callbackInfo);
			postParams.add("get_money", welvarenInfo.money);
			
			String url = ApiConfig.baseUrl+"/pay/easy2pay/get_order_info";
			try {
				
				String result = CommonUtil.openUrl(ct, url, "GET", postParams, null);
				
				JSONObject obj = new JSONObject(result);
				if(obj.has("content")&&obj.has("code")){
					if("0".equals(obj.getString("code"))){
						ptxid=obj.getString("content");
					}else{
						// doInBackground runs off the main thread, so the alert has to be posted
						// through the handler.
						handler.post(new Runnable() {
							@Override
							public void run() {
								AlertDialog.Builder dialog = new AlertDialog.Builder(ct);
								dialog.setCancelable(false);
								dialog.setMessage(LocalStrings.get("获取数据失败，请重新获取！"))
								.setPositiveButton(LocalStrings.get("我知道了"), null)
								.show();
							}
						});
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
		        ErrorLogger.report(e);
			}
			return ptxid;
		}

		@Override
		protected void onPostExecute(String ptxId) {
			// onPostExecute runs on the UI thread after doInBackground, so the purchase starts
			// there only when an order id came back.
			if (null != ptxId) {
				
				e2p.purchase(ptxId,LoginManager.getInstance().getCurrentUser().userId, welvarenInfo.money);
			}
		}
		@Override
		protected void onPreExecute() {
			// onPreExecute runs before doInBackground, so the app info fields are added to
			// postParams ahead of the order fields.
			getAppInfo(ct).fillParams(postParams);
		}
	}
	/**
	 * 信码支付成功之后返回信息的监听类
	 * 
	 *
	 */
	public class SsjjEasy2PayListener implements Easy2PayListener {
		/**
		 * The context and caller listener passed in when easy2Pay builds this listener; alerts are
		 * shown against that context.
		 */
		Context payContext;
		SsjjPurchaseCallBackListener payListener;
		public SsjjEasy2PayListener(Context context, SsjjPurchaseCallBackListener listener) {
			payContext = context;
			payListener = listener;
		}

		@Override
		public void onPurchaseResult(
				final String ptxId, 
				final String userId,
				final String txId, 				   
				final String priceId, 
				final int purchareCode, 
				final String description
		) {
			
			// Every purchase result is logged and reported to the caller as success; purchareCode
			// and description appear only in the log line.
			handler.post(new Runnable() {				
				@Override
				public void run() {
					Log.w("Easy2Pay", "onPurchaseResult(ptxId="+ptxId+", userId="+userId+", txId="+txId+", priceId="+priceId+");\n\nPurchareCode("+purchareCode+") -- "+description);
					payListener.onPurchaseSuccess();
				}
			});
		}

		@Override
		public void onEvent(final String ptxId, final String userId, final String txId, final int eventCode, final String description) {
			
			// Event codes 201, 202 and 203 are only logged; any other event code is ignored
			// without a log.
			switch(eventCode) {
			case 201:
				
				 handler.post(new Runnable() {						
					@Override
					public void run() {
						Log.w("Easy2Pay", "onEvent(ptxId="+ptxId+", userId="+userId+", txId="+txId+") -- \n\n"+description);
		            }
				});
				break;
				
			case 202:
				
				 handler.post(new Runnable() {						
					@Override
					public void run() {
						Log.w("Easy2Pay", "onEvent(ptxId="+ptxId+", userId="+userId+", txId="+txId+") -- \n\n"+description);
		            }
				});
				break;
				
			case 203:
				
				 handler.post(new Runnable() {						
					@Override
					public void run() {
						Log.w("Easy2Pay", "onEvent(ptxId="+ptxId+", userId="+userId+", txId="+txId+") -- \n\n"+description);
		           }
				});
				break;
			}
		}

		@Override
		public void onError(final String ptxId, final String userId, final String txId, final int errorCode, final String description) {
			
			// Codes 301 to 306 each post a non-cancelable alert with fixed English text plus a log
			// line, and 301 and 304 share the same message. Any other error code does nothing, and
			// the caller's purchase listener is not told about errors on this path.
			switch(errorCode) {
			case 301:

				 handler.post(new Runnable() {						
					@Override
					public void run() {
						AlertDialog.Builder dialog = new AlertDialog.Builder(payContext);
						dialog.setCancelable(false);
						dialog.setMessage("Price ID is invalid or your mobile network does not support!").setPositiveButton("OK", null).show();
						Log.w("Easy2Pay", "onError(ptxId="+ptxId+", userId="+userId+", txId="+txId+");\n\nError("+errorCode+") -- "+description);
		            }
				});
				break;
				
			case 302:

				handler.post(new Runnable() {						
					@Override
					public void run() {
						AlertDialog.Builder dialog = new AlertDialog.Builder(payContext);
						dialog.setCancelable(false);
						dialog.setMessage("SDK internal error (error code: 302)!").setPositiveButton("OK", null).show();
						Log.w("Easy2Pay", "onError(ptxId="+ptxId+", userId="+userId+", txId="+txId+");\n\nError("+errorCode+") -- "+description);
		            }
				});
				break;
				
			case 303:
				 handler.post(new Runnable() {						
					@Override
					public void run() {
						AlertDialog.Builder dialog = new AlertDialog.Builder(payContext);
						dialog.setCancelable(false);
						dialog.setMessage("Sorry! I can not detect your mobile country and network code. It may cause of you are not inserted a sim card.").setPositiveButton("OK", null).show();
						Log.w("Easy2Pay", "onError(ptxId="+ptxId+", userId="+userId+", txId="+txId+");\n\nError("+errorCode+") -- "+description);
		           }
				});
				break;
				
			case 304:

				 handler.post(new Runnable() {						
					@Override
					public void run() {
						AlertDialog.Builder dialog = new AlertDialog.Builder(payContext);
						dialog.setCancelable(false);
						dialog.setMessage("Price ID is invalid or your mobile network does not support!").setPositiveButton("OK", null).show();
						Log.w("Easy2Pay", "onError(ptxId="+ptxId+", userId="+userId+", txId="+txId+");\n\nError("+errorCode+") -- "+description);
		           }
				});
				break;
				
			case 305:

				 handler.post(new Runnable() {						
					@Override
					public void run() {
						AlertDialog.Builder dialog = new AlertDialog.Builder(payContext);
						dialog.setCancelable(false);
						dialog.setMessage("SNS sending fail!").setPositiveButton("OK", null).show();
						Log.w("Easy2Pay", "onError(ptxId="+ptxId+", userId="+userId+", txId="+txId+");\n\nError("+errorCode+") -- "+description);
		            }
				});
				break;
				
			case 306:
				
				 handler.post(new Runnable() {						
					@Override
					public void run() {
						AlertDialog.Builder dialog = new AlertDialog.Builder(payContext);
						dialog.setCancelable(false);
						dialog.setMessage("Charging fail! Please try again later.").setPositiveButton("OK", null).show();
						Log.w("Easy2Pay", "onError(ptxId="+ptxId+", userId="+userId+", txId="+txId+");\n\nError("+errorCode+") -- "+description);
		          }
				});
				break;
			}
		}
	}
}
