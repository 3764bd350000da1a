/*
 * Handles the HTTP reply to the order request sent by Easy2PayManager.startPay, dismissing the
 * manager's progressDialog if one is set. A network failure shows the library's message. A JSON
 * reply with code "0" and non-empty content stores that content as payUrl and opens it in a
 * WebPayDialog. Any other parsed reply is shown as a toast of its code and content.
 */
package com.welvaren.sdk.pay.channel;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.welvaren.sdk.Analytics;
import com.welvaren.sdk.base.ui.WebPayDialog;

import org.json.JSONException;
import org.json.JSONObject;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

class Easy2PayCallback extends RequestCallBack {

    final Easy2PayManager owner;
    final Context context;

    Easy2PayCallback(Easy2PayManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        if (owner.progressDialog != null) {
            owner.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        // The callback is untyped, so the body is cast to String. Invalid JSON, or a reply missing
        // code or content (getString throws JSONException), only prints the trace and closes the
        // dialog; the user sees no message.
        String jsonStr = (String) responseInfo.result;
        JSONObject json;
        try {
            json = new JSONObject(jsonStr);
            Analytics.track(context, "0002",
                    "NewEasy2pay_2请求成功",
                    "result:" + json, true);
            // Example: code "0" with content "" goes to the else branch and shows the toast
            // "code=0 content=".
            if ("0".equals(json.getString("code"))
                    && !"".equals(json.getString("content"))) {
                if (null != owner.progressDialog) {
                    owner.progressDialog.dismiss();
                }
                // payUrl lives on the shared manager instance, so each later successful order
                // replaces it.
                owner.payUrl = json.getString("content");

                Analytics.track(context, "0003",
                        "NewEasy2pay_3跳转网址",
                        "mol_pay_url:" + owner.payUrl, true);
                Log.i("mol_pay_EW_url", owner.payUrl);
                WebPayDialog dialog = new WebPayDialog(context, owner.payUrl, null, null);
                dialog.show("Easy2Pay", "Easy2Pay");

            } else {
                if (null != owner.progressDialog) {
                    owner.progressDialog.dismiss();
                }
                String msg = "code=" + json.getString("code") + " content="
                        + json.getString("content");
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (owner.progressDialog != null) {
                owner.progressDialog.dismiss();
            }
        }
    }
}
