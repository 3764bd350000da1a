/*
 * Runs Google Play in-app purchases for one trade at a time. begin stores the context and trade.
 * startSetup replaces any old BillingHelper with one built from the trade's public key, then
 * starts setup only if the Play Store package is installed. BillingSetupListener either launches
 * the purchase via GoogleSetupListener and queries inventory so InventoryQueryListener2 resends
 * leftover purchases, or cancels. The listeners share this singleton's context, tradeInfo and
 * billingHelper, and the static handler turns GW_WHAT_SUCCESS and GW_WHAT_FAIL messages into calls
 * on purchaseListener.
 */
package com.welvaren.sdk.pay.channel;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.welvaren.google.billing.BillingHelper;
import com.welvaren.google.billing.OnConsumeFinishedListener;
import com.welvaren.google.billing.OnInventoryQueriedListener;
import com.welvaren.google.billing.OnOrderConsumedListener;
import com.welvaren.google.billing.OnPurchaseFinishedListener;
import com.welvaren.google.billing.Purchase;
import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.ui.LoadingView;
import com.welvaren.xutils.http.RequestParams;

/**
 * google wallet管理器
 *
 */
public class GoogleWalletManager {

    public static GoogleWalletManager instance = null;
    Context context;
    PayCallback setupListener;
    BillingHelper billingHelper = null;
    WelvarenTradeInfo tradeInfo;
    /**
     * 上次调用时间，用于禁止在一定时间内重复发送
     */
    private static long lastCallTime;

    public static SsjjPurchaseCallBackListener purchaseListener;
    /**
     * Created when the class is initialised. The no-argument Handler binds to the Looper of the
     * thread that first touches GoogleWalletManager, and that thread must have one.
     */
    static Handler handler=new PurchaseMessageHandler();

    private LoadingView loadingView = null;

    /**
     * Both inventory listeners are InventoryQueryListener2 instances, so either one resends
     * leftover purchases the same way.
     */
    OnInventoryQueriedListener inventoryListener = new InventoryQueryListener2(this);
    OnPurchaseFinishedListener purchaseFinishedListener = new GooglePurchaseListener(this);
    OnConsumeFinishedListener consumeFinishedListener = new GoogleConsumeListener(this);
    /**
     * This is the listener InventoryQueryListener2 passes to sendPurchaseOrderLog when resending
     * an order.
     */
    OnOrderConsumedListener consumeListener = new GoogleTopUpListener(this);
    OnInventoryQueriedListener repeatInventoryListener = new InventoryQueryListener2(this);

    public static GoogleWalletManager getInstance() {
        if (null == instance) {
            instance = new GoogleWalletManager();
        }
        return instance;
    }

    static boolean isPurchaseValid(Purchase purchase) {
        return true;
    }

    public void startSetup(Context context) {
        // 禁止在一定时间内重复发送
        if(isDuplicateCall())return;

        // The old helper is disposed before a new one is built, so at most one BillingHelper is
        // held at a time.
        disposeHelper();

        this.context = context;

        // The helper is created only when tradeInfo is set, so begin must have stored a trade
        // first.
        if (tradeInfo != null) {
            // 谷歌支付的public key由tradeInfo提供
            Log.i("google wallet", tradeInfo.GWPublicKey);

            billingHelper = new BillingHelper(this.context, tradeInfo.GWPublicKey);
        }
        billingHelper.enableDebugLogging(true);

        Log.d("ssjjSdkLog", "Starting setup.");
        this.setupListener = new GoogleSetupListener(this, context);

        Log.d("ssjjSdkLog", "Setup successful. Querying initGoogleWallet.");
        // getApplicationInfo throws NameNotFoundException when com.android.vending is absent. In
        // that case a toast is shown, setup never starts, and neither setup listener is called.
        try {
            context.getPackageManager().getApplicationInfo(
                    "com.android.vending", PackageManager.GET_UNINSTALLED_PACKAGES);
            billingHelper.startSetup(new BillingSetupListener(this));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this.context, "No google play service!",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * GooglePlay 充值金额调用入口
     */
    public void begin(Context context, WelvarenTradeInfo iap) {
        this.context = context;
        this.tradeInfo = iap;
        startSetup(context);
    }

    /**
     * 禁止在一定时间内(4秒)重复发送
     */
    public static boolean isDuplicateCall() {
        // Example: if the last accepted call was at 10000 ms, a call at 12500 ms has delta 2500
        // and is rejected without moving lastCallTime. A call at 14000 ms has delta 4000 and is
        // accepted. A delta of 0 or less (same millisecond, or the clock moved back) is also
        // accepted. The first call is accepted because lastCallTime starts at 0.
        long now = System.currentTimeMillis();

        long delta = 0;
        // 距上次调用的时间
        delta = now - lastCallTime;
        if (0 < delta && delta < 4000) {
            return true;
        } else {
            lastCallTime = now;
            return false;
        }
    }

    public void disposeHelper(){
        // 释放之前的billingHelper
        if ( billingHelper != null){
            billingHelper.dispose();
        }
        billingHelper = null;
    }

    /**
     * 购买流程(requestCode 10001)的返回交给billingHelper
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false when no helper exists, so the caller can handle the result itself.
        return billingHelper != null && billingHelper.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Message codes that PurchaseMessageHandler switches on.
     */
    public static final int GW_WHAT_SUCCESS = 1000;
    public static final int GW_WHAT_FAIL = -1000;

    /**
     * Adds the order-report parameters. InventoryQueryListener2 then adds callback_info,
     * oauth_token, uid, server_id and roleLevel again from the purchase's developer payload. ip is
     * always sent as "0".
     */
    void addOrderParams(RequestParams rp, Purchase purchase) {
        rp.addQueryStringParameter("oauth_token", LoginManager.getInstance().getCurrentUser().accessToken);
        rp.addQueryStringParameter("ip", "0");
        if (tradeInfo != null) {
            rp.addQueryStringParameter("callback_info", tradeInfo.callbackInfo);
            rp.addQueryStringParameter("roleLevel", tradeInfo.roleLevel);
        }
        rp.addQueryStringParameter("uid", LoginManager.getInstance().getCurrentUser().userId);

        rp.addQueryStringParameter("orderId", purchase == null ? "null" : purchase.getOrderId());

        rp.addQueryStringParameter("productId", purchase.getSku());
        rp.addQueryStringParameter("originalData", purchase.getOriginalJson());
        rp.addQueryStringParameter("signature", purchase.getSignature());
    }
}
