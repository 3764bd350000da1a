/*
 * Handles the reply to MyCardPayManager.payWithCard, the card-charging step. A JSON reply with
 * code "0" shows its content in the manager's alert and calls onPurchaseSuccess; any other code
 * shows the content and calls onPurchaseFailure. Transport errors, an empty body, a reply lacking
 * code or content, and unparsable JSON also end in onPurchaseFailure when a listener is set.
 */
package com.welvaren.sdk.pay.ui;

import android.widget.Toast;

import com.welvaren.sdk.Analytics;
import com.welvaren.sdk.LocalStrings;
import com.welvaren.sdk.LogUtil;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MyCard刷卡支付
 */
class MyCardPayCallback extends RequestCallBack {

    final MyCardPayManager owner;

    MyCardPayCallback(MyCardPayManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(HttpException httpError, String msg) {
        if (owner.progressDialog != null) {
            owner.progressDialog.dismiss();
        }
        // The HTTP library's error text is shown in a non-cancelable alert rather than a toast.
        owner.showAlert(msg);
        if (owner.listener != null) {
            owner.listener.onPurchaseFailure();
        }
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        String result = (String) response.result;
        // Logs the raw reply before any checks, so empty and malformed bodies also appear in the
        // log.
        LogUtil.log("WelvarenLog", "ingame result: " + result);
        if (result == null || "".equals(result)) {
            Toast.makeText(owner.context, LocalStrings.get("网络超时"),
                    Toast.LENGTH_SHORT).show();
            if (owner.listener != null) {
                owner.listener.onPurchaseFailure();
            }
            return;
        }
        try {
            JSONObject mJsonObject = new JSONObject(result);

            // isNull is true both for a missing key and for a JSON null, so either case fails the
            // purchase without any message to the user.
            if( mJsonObject == null || mJsonObject.isNull("code") || mJsonObject.isNull("content")) {
                if (owner.listener != null) {
                    owner.listener.onPurchaseFailure();
                }
                return;
            }

            // The server's content text is shown to the user whether the code means success or
            // not.
            String content = mJsonObject.getString("content");
            if ("0".equals(mJsonObject.getString("code"))) {
                if (owner.progressDialog != null) {
                    owner.progressDialog.dismiss();
                }
                owner.showAlert(content);
                if (owner.listener != null) {
                    owner.listener.onPurchaseSuccess();
                }

            } else {
                if (owner.progressDialog != null) {
                    owner.progressDialog.dismiss();
                }
                owner.showAlert(content);

                if (owner.listener != null) {
                    owner.listener.onPurchaseFailure();
                }
            }
        } catch (JSONException e) {
            // Parse errors are logged as event "0005", distinct from the order step's "0004".
            e.printStackTrace();
            Toast.makeText(owner.context, "Network connection failed, please try again later", Toast.LENGTH_SHORT).show();
            Analytics.logEvent(owner.context, "0005", "MyCard解析出错", "e:" + e.toString(), true);
            if (owner.progressDialog != null) {
                owner.progressDialog.dismiss();
            }
            if (owner.listener != null) {
                owner.listener.onPurchaseFailure();
            }
        }
    }
}
