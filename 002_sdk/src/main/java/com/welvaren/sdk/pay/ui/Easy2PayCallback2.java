/*
 * Handles the reply to the Easy2Pay request built by Easy2PayManager2. A reply with code "0" and a
 * non-empty content string is taken as the payment page URL, stored on the manager and opened in a
 * WebDialog. Any other reply is shown as a toast. Each outcome, including a transport failure or a
 * JSON error, dismisses the manager's progress dialog.
 */
package com.welvaren.sdk.pay.ui;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.welvaren.sdk.Analytics;
import com.welvaren.sdk.base.ui.WebDialog;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

class Easy2PayCallback2 extends RequestCallBack {

    final Easy2PayManager2 manager;
    /**
     * Passed in per request, since Easy2PayManager2 keeps no context of its own.
     */
    final Context context;

    Easy2PayCallback2(Easy2PayManager2 manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        if (manager.progressDialog != null) {
            manager.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        String result = (String) response.result;
        try {
            JSONObject resultJson = new JSONObject(result);
            Analytics.report(this.context, "0002", "NewEasy2pay_2请求成功", "result:" + resultJson, true);
            // Example: {"code":"1","content":"busy"} fails the first test and toasts "code=1
            // content=busy"; {"code":"0","content":""} fails the second test.
            if ((!"0".equals(resultJson.getString("code"))) || ("".equals(resultJson.getString("content")))) {
                if (manager.progressDialog != null) {
                    manager.progressDialog.dismiss();
                }
                String content = "code=" + resultJson.getString("code") + " content=" + resultJson.getString("content");
                Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
                return;
            }
            if (manager.progressDialog != null) {
                manager.progressDialog.dismiss();
            }
            // Stored on the shared manager as well as handed to the dialog below.
            manager.molPayUrl = resultJson.getString("content");

            Analytics.report(this.context, "0003", "NewEasy2pay_3跳转网址", "mol_pay_url:" + manager.molPayUrl, true);

            Log.i("mol_pay_EW_url", manager.molPayUrl);

            new WebDialog(context, manager.molPayUrl, null, null).show("Easy2Pay", "Easy2Pay");
        } catch (JSONException e) {
            e.printStackTrace();
            if (manager.progressDialog != null) {
                manager.progressDialog.dismiss();
            }
        }
    }
}
