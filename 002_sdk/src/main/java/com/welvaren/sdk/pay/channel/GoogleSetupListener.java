/*
 * Acts on the Google Play billing setup result for GoogleWalletManager. On success it builds a
 * developer payload describing the order and launches the purchase flow through the manager's
 * billingHelper. On failure it shows a toast.
 */
package com.welvaren.sdk.pay.channel;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.welvaren.sdk.Analytics;
import com.welvaren.sdk.base.model.DeviceInfo;
import com.welvaren.sdk.base.login.LoginManager;

class GoogleSetupListener implements PayCallback {
    final GoogleWalletManager owner;
    final Context context;

    GoogleSetupListener(GoogleWalletManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onConfirm() {
        // A user must be logged in when setup succeeds, since the token and id are read without a
        // null check.
        String cInfo = LoginManager.getInstance().getCurrentUser().accessToken;
        String uid = LoginManager.getInstance().getCurrentUser().userId;
        String devPayload = "";
        // Example: sku gold, callbackInfo cb, token t, uid 7, server 3 and role level 10 give
        // ssjj_order_payload_gold_<millis>_SSJJ_cb_SSJJ_t_SSJJ_7_SSJJ_3_SSJJ_10.
        // InventoryQueryListener2 splits this on _SSJJ_ to rebuild the order. The server comes
        // from DeviceInfo, not from tradeInfo.
        if (owner.tradeInfo != null) {
            // 以_SSJJ_分隔: 前缀_sku_时间, callback_info, oauth_token, uid, serverId, roleLevel
            devPayload = "ssjj_order_payload_"
                    + owner.tradeInfo.sku + "_"
                    + System.currentTimeMillis() + "_SSJJ_"
                    + owner.tradeInfo.callbackInfo
                    + "_SSJJ_" + cInfo + "_SSJJ_" + uid + "_SSJJ_"
                    + DeviceInfo.getInstance(owner.context).serverId
                    + "_SSJJ_" + owner.tradeInfo.roleLevel;
        }

        Analytics.track(context, "0001",
                "google 初始化成功了 开始购买",
                owner.tradeInfo.sku, true);

        // The purchase flow needs an Activity. If the stored context is not one, no purchase is
        // launched and nothing is reported.
        if (owner.context instanceof Activity) {
            owner.billingHelper
                    .launchPurchaseFlow((Activity) owner.context,
                            owner.tradeInfo.sku, 10001,
                            owner.purchaseFinishedListener, devPayload);
        }

    }

    @Override
    public void onCancel() {
        Toast.makeText(owner.context, "No google play service!",
                Toast.LENGTH_SHORT).show();
    }
}
