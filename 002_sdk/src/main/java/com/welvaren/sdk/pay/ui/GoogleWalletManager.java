/*
 * Runs a Google Play purchase through a shared instance: initWithTradeInfo stores the order and
 * calls startSetup, which drops calls made within four seconds of the last one, disposes the old
 * BillingHelper, builds a new one from the trade's key and starts setup. The listener fields and
 * the setup callback all hold this manager, so each billing callback reads the same context,
 * billingHelper and tradeInfo. The hosting activity must pass its results to handleActivityResult.
 */
package com.welvaren.sdk.pay.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.format.Time;
import android.util.Log;
import android.widget.Toast;

import com.welvaren.billing.util.BillingHelper;
import com.welvaren.billing.util.OnConsumeFinishedListener;
import com.welvaren.billing.util.OnQueryInventoryListener;
import com.welvaren.billing.util.OnPurchaseFinishedListener;
import com.welvaren.billing.util.Purchase;
import com.welvaren.billing.util.OnTopUpListener;
import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.Analytics;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.ui.LoadingDialog;
import com.welvaren.xutils.http.RequestParams;

public class GoogleWalletManager {
	public static GoogleWalletManager instance = null;

	BillingHelper billingHelper = null;
	private LoadingDialog progressDialog = null;
	Context context;
	
	public static SsjjPurchaseCallBackListener purchaseListener;
	static Handler handler = new PurchaseResultHandler();
	
	WelvarenTradeInfo tradeInfo;
	
	
	/**
	 * Replaced in each startSetup before setup begins, so BillingSetupListener calls the callback
	 * created for the current purchase.
	 */
	PayCallback setupCallback;
	
	public static GoogleWalletManager getInstance(){
		if(instance == null){
			instance = new GoogleWalletManager();
		}
		return instance;
	}
	
	/**
	 * Fills the parameters of the order verification request.
	 * @param requestParams
	 * @param purchase
	 */
	void fillVerifyParams(RequestParams requestParams, Purchase purchase){
		requestParams.addQueryStringParameter("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
		requestParams.addQueryStringParameter("ip", "0");
		
		if(tradeInfo!=null){
			requestParams.addQueryStringParameter("callback_info", tradeInfo.callbackInfo);
			requestParams.addQueryStringParameter("roleLevel", tradeInfo.roleLevel);
		}
		
		requestParams.addQueryStringParameter("uid",LoginManager.getInstance().getCurrentUser().userId);
		requestParams.addQueryStringParameter("orderId", purchase==null?"null":purchase.getOrderId());
		requestParams.addQueryStringParameter("productId",purchase.getProductId());
		requestParams.addQueryStringParameter("originalData", purchase.getOriginalData());
		requestParams.addQueryStringParameter("signature", purchase.getSignature());
	}

	OnQueryInventoryListener orderListener = new PendingOrderQueryListener(this);

	OnPurchaseFinishedListener purchaseFlowListener = new CheckoutPurchaseListener(this);
	
	OnConsumeFinishedListener consumeListener = new CheckoutConsumeListener(this);

	/**
	 * Shared by all instances and changed by isPurchaseThrottled and handleActivityResult; it is 0
	 * until the first accepted call.
	 */
	private static long lastPurchaseTime = 0;
	private static final long DISTANCE = 1000*4;
	
	/**
	 * Returns true if called again within four seconds of the last accepted call.
	 * @return
	 */
	public static boolean isPurchaseThrottled() {
		long curTime = System.currentTimeMillis();
		long duringTime = curTime - lastPurchaseTime;
		if (0 < duringTime && duringTime < DISTANCE) {
			return true;
		}
		lastPurchaseTime = curTime;
		return false;
	}

	OnTopUpListener queryInventoryListener = new CheckoutTopUpListener(this);

	OnQueryInventoryListener inventoryListener = new PendingOrderRetryListener(this);
	
	/**
	 * Sets up Google billing and starts the purchase once setup has finished.
	 */
	public void startSetup(Context act){
		if (isPurchaseThrottled()) {
			return;
		}
		this.context = act;

		dispose();
		if(tradeInfo!=null){
			Log.i("google wallet", tradeInfo.GWPublicKey);
			billingHelper = new BillingHelper(context, tradeInfo.GWPublicKey);
		}

		billingHelper.enableDebugLogging(true);

		Log.d("ssjjSdkLog", "Starting setup.");
		// Created before setup starts so BillingSetupListener can find it when setup finishes.
		this.setupCallback = new PurchaseFlowCallback(this, act);
		Log.d("ssjjSdkLog", "Setup successful. Querying initGoogleWallet.");
		try{
			// throws if the Play Store package is not installed
			act.getPackageManager().getApplicationInfo("com.android.vending",
					PackageManager.GET_UNINSTALLED_PACKAGES);
			// Reached only when the Play Store lookup succeeded; otherwise a toast is shown and no
			// setup callback runs.
			billingHelper.startSetup(new BillingSetupListener(this));
		}catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(context, "No google play service!", Toast.LENGTH_SHORT).show();
		}
	}

	public void initWithTradeInfo(Context act,WelvarenTradeInfo tradeInfo){
		this.context = act;
		this.tradeInfo = tradeInfo;
		startSetup(act);
	}
	
	
	/**
	 * Builds a helper from the given key and reports an analytics event without going through the
	 * throttle or dispose, then starts setup with a SetupFinishedListener.
	 */
	public void queryUnfinishedOrders(Context act,String key) {
		this.context = act;

		billingHelper = new BillingHelper(act, key);
		Analytics.report(act, "1001", "重复检测Google play的未完成订单", "", true);
		billingHelper.startSetup(new SetupFinishedListener(this, act));
	}

	/**
	 * A cancelled result moves lastPurchaseTime five seconds back, past the four-second window, so
	 * the next startSetup is not throttled; with no helper, false is returned.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data){
		if(billingHelper!=null){
			if (resultCode == Activity.RESULT_CANCELED) {
				lastPurchaseTime = System.currentTimeMillis() - 5000;
			}
			
			return billingHelper.handleActivityResult(requestCode, resultCode, data);
		}else{
			return false;
		}
	}

	public void dispose() {
		if (billingHelper != null) {
			billingHelper.dispose();
		}
		billingHelper = null;
	}
	
	/**
	 * Returns the current local time as text.
	 */
	public String getCurrentTimeString(){
		String ret = "";
		try{
			Time now = new Time();
			now.setToNow();
			ret += now.year+"-"+(now.month+1)+"-"+now.monthDay+" "+now.hour+":"+now.minute+":"+now.second;
		}catch(Exception e){
			e.printStackTrace();
		}
		return ret;
	}
	
	// Accepts every purchase; the developer payload is not checked.
	static boolean isValidPurchase(Purchase purchase) {
		return true;
	}

}
