/*
 * Resends every purchase still held by Google Play to the backend when an inventory query
 * finishes. Each purchase gets request parameters from the SDK config and
 * GoogleWalletManager.addOrderParams, plus the fields GoogleSetupListener packed into its
 * developer payload. It is then tracked in analytics and passed to
 * billingHelper.sendPurchaseOrderLog with the manager's consumeListener. A failed query sends
 * nothing.
 */
package com.welvaren.sdk.pay.channel;

import android.util.Log;

import com.welvaren.google.billing.BillingResult;
import com.welvaren.google.billing.Inventory;
import com.welvaren.google.billing.OnInventoryQueriedListener;
import com.welvaren.google.billing.Purchase;
import com.welvaren.sdk.Analytics;
import com.welvaren.sdk.base.login.LoginManager;

import java.util.Iterator;
import java.util.List;
import com.welvaren.xutils.http.RequestParams;

/**
 * 查询并重新提交上次提交失败的订单
 */
class InventoryQueryListener2 implements OnInventoryQueriedListener {
    final GoogleWalletManager wallet;

    InventoryQueryListener2(GoogleWalletManager wallet) {
        this.wallet = wallet;
    }

    @Override
    public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
        Log.d("ssjjSdkLog", "Query inventory finished.");

        if (result.isFailure()) {
            String errorMsg = result.getMessage();
            Exception e = new Exception(errorMsg);
        } else {
            Log.d("ssjjSdkLog", "Query inventory was successful.");
            List purchasesList = inventory.getAllPurchases();
            Log.d("ssjjSdkLog", "发现有上次提交失败的订单1："
                    + purchasesList.size());

            // 查询购买列表
            if (purchasesList != null && purchasesList.size() > 0) {
                Log.d("ssjjSdkLog", "发现有上次提交失败的订单："
                        + purchasesList.size());

                Iterator itp = purchasesList.iterator();
                while (itp.hasNext()) {
                    Purchase purchases = (Purchase) itp.next();
                    // Null entries in the purchase list are skipped.
                    if (null != purchases) {
                        String developerPayload = purchases.getDeveloperPayload();
                        Log.d("ssjjSdkLog", "发现有上次提交失败的订单：devPayload:"
                                + (developerPayload == null ? null : developerPayload.split("_SSJJ_")[0]));

                        RequestParams rp = new RequestParams();
                        LoginManager.getInstance().sdkConfig.fillHttpParams(rp);
                        wallet.addOrderParams(rp, purchases);
                        // developerPayload中带有参数时以其覆盖请求参数
                        if (developerPayload != null && developerPayload.contains("_SSJJ_")) {
                            String arr[] = developerPayload.split("_SSJJ_");
                            // arr.length - 1 >= n is the same as arr.length > n, so each index is
                            // read only when that part exists.
                            if (arr != null && arr.length - 1 >= 1) {
                                rp.addQueryStringParameter("callback_info", arr[1]);
                            }
                            if (arr != null && arr.length - 1 >= 2) {
                                rp.addQueryStringParameter("oauth_token", arr[2]);
                            }
                            if (arr != null && arr.length - 1 >= 3) {
                                rp.addQueryStringParameter("uid", arr[3]);
                            }
                            if (arr != null && arr.length - 1 >= 4) {
                                rp.addQueryStringParameter("server_id", arr[4]);
                            }
                            if (arr != null && arr.length - 1 >= 5) {
                                rp.addQueryStringParameter("roleLevel", arr[5]);
                            }
                        }
                        Analytics
                                .track(wallet.context,
                                        "1003,1",
                                        "重复检测Google play有未提交的订单",
                                        purchases == null ? "null"
                                                : purchases.getOrderId(), true);
                        // Each purchase is sent in its own request, with consumeListener receiving
                        // the result.
                        wallet.billingHelper.sendPurchaseOrderLog(wallet.context, null, rp, purchases, wallet.consumeListener);
                        Log.d("ssjjSdkLog", "发现有上次提交失败的订单："
                                + (purchases == null ? "null"
                                : purchases.getOrderId()));
                    }
                }
            } else {
                // Reached when the purchase list is empty.
                Analytics.track(wallet.context, "1003,2", "检查重复发送的未成功发送订单，发现没有未提交订单", "",
                        true);
            }
        }
    }
}
