/*
 * Handles the server reply to a card payment request sent by CardPayManager. A failure shows the
 * transport message as a toast. A success parses the JSON body and posts a ResultDialogRunnable to
 * the manager's handler to show the reply's text. Every path dismisses the manager's progress
 * dialog when one exists.
 */
package com.welvaren.sdk.pay.ui;

import android.widget.Toast;

import org.json.JSONObject;

import com.welvaren.sdk.ErrorLogger;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

class CardPayCallback extends RequestCallBack {

    /**
     * Owner whose context, progressDialog and handler the callbacks read, so they reflect the most
     * recent pay call.
     */
    final CardPayManager manager;

    CardPayCallback(CardPayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Toast.makeText(this.manager.context, msg, Toast.LENGTH_SHORT).show();
        if (this.manager.progressDialog != null) {
            this.manager.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        String result = (String) response.result;
        try {
            JSONObject jsonResponse = new JSONObject(result);
            // The "result" field is what gets shown, whatever "code" holds; a missing key throws
            // and lands in the catch below.
            String resultString = "0".equals(jsonResponse.getString("code")) ?
                    jsonResponse.getString("result") : jsonResponse.getString("result");
            if (this.manager.progressDialog != null) {
                manager.progressDialog.dismiss();
            }
            // A body that is not JSON, or lacks "code" or "result", never reaches this line; it is
            // printed and reported through ErrorLogger instead.
            this.manager.handler.post(new ResultDialogRunnable(this, resultString));
        } catch (Exception e) {
            if (this.manager.progressDialog != null) {
                manager.progressDialog.dismiss();
            }
            e.printStackTrace();
            ErrorLogger.report(e);
        }
    }
}
