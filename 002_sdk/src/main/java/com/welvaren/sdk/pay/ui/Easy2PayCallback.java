/*
 * Receives the reply to the Easy2Pay link request that Easy2PayManager sends, and reads and writes
 * that manager's progressDialog and payUrl fields. A JSON reply with code "0" and a non-empty
 * content string has the content stored as payUrl and opened in a browser through
 * OpenBrowserUtils. Any other code is shown as a toast. The progress dialog is dismissed on
 * transport failure, on both reply branches and when the reply is not valid JSON.
 */
package com.welvaren.sdk.pay.ui;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.welvaren.sdk.Analytics;
import com.welvaren.sdk.base.ui.OpenBrowserUtils;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取Easy2Pay支付链接返回结果
 */
class Easy2PayCallback extends RequestCallBack {

    final Easy2PayManager owner;
    final Context context;

    Easy2PayCallback(Easy2PayManager owner,Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onFailure(HttpException httpError, String msg) {
        // msg is the HTTP library's own error text, shown to the user as is.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT)
                .show();

        if (owner.progressDialog != null) {
            owner.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        String result = (String) response.result;
        try {
            JSONObject mJsonObject = new JSONObject(result);
            // The whole parsed reply is logged as event "0002" before its code is checked, so
            // replies that fail are recorded too.
            Analytics.logEvent(context, "0002",
                    "NewEasy2pay_2请求成功", "result:" + mJsonObject, true);
            final String code = mJsonObject.getString("code");
            // getString throws JSONException when code or content is missing, which sends control
            // to the catch block rather than to the else branch.
            if ("0".equals(code)
                    && !"".equals(mJsonObject.getString("content"))) {

                if (owner.progressDialog != null) {
                    owner.progressDialog.dismiss();
                }
                owner.payUrl = mJsonObject.getString("content");
                Analytics.logEvent(
                        context,
                        "0003",
                        "NewEasy2pay_3跳转网址",
                        "mol_pay_url:" + owner.payUrl, true);
                Log.i("mol_pay_EW_url", owner.payUrl);
                OpenBrowserUtils mOpenBrowserUtils = new OpenBrowserUtils(
                        context,owner.payUrl, null, null);
                mOpenBrowserUtils.open("Easy2Pay", "");
            } else {
                if (owner.progressDialog != null) {
                    owner.progressDialog.dismiss();
                }
                // For a reply {"code":"1","content":"bad"} the toast reads "code=1 content=bad".
                String str = "code=" + mJsonObject.getString("code")
                        + " content=" + mJsonObject.getString("content");
                Toast.makeText(context, str, Toast.LENGTH_SHORT)
                        .show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (owner.progressDialog != null) {
                owner.progressDialog.dismiss();
            }
        }
    }
}
