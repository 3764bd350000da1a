/*
 * Receives Easy2Pay callbacks for one payment and turns them into user feedback. Error codes 301
 * to 306 each show a non-cancelable alert with an OK button and log a warning. Event codes 201 to
 * 203 are only logged. Every purchase result is logged and then reported to the caller's
 * SsjjPurchaseCallBackListener. All of this work is posted through pay.handler, so it runs on the
 * handler's thread and not on the one that delivers the callback. Codes outside these sets produce
 * no output.
 */
package com.welvaren.sdk.pay.specialway;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.android.easy2pay.Easy2PayListener;
import com.welvaren.net.SsjjPurchaseCallBackListener;

public class SsjjEasy2PayListener implements Easy2PayListener {
    /**
     * Context used to build the alerts, so it must be able to host a dialog.
     */
    Context payContext;
    /**
     * Caller's callback, and only onPurchaseResult reaches it.
     */
    SsjjPurchaseCallBackListener payListener;
    final SsjjXinmaThaiSsjjEasy2Pay pay;

    public SsjjEasy2PayListener(SsjjXinmaThaiSsjjEasy2Pay pay,Context context, SsjjPurchaseCallBackListener listener) {
    	this.pay=pay;
        payContext = context;
        payListener = listener;
    }

    @Override
    public void onError(final String ptxId, final String userId, final String txId,
            final int errCode, final String description) {
        // Error codes other than 301 to 306 match no case and are dropped without an alert or a
        // log.
        switch (errCode) {
            case 301:
                // Parameters are final so the posted Runnable can capture them, and every branch
                // logs ptxId, userId, txId, the code and the description in the same format.
                pay.handler.post(new Runnable() {
                    public void run() {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(
                        		payContext);
                        dialog.setCancelable(false);
                        dialog.setMessage("Price ID is invalid or your mobile network does not support!")
                                .setPositiveButton("OK", null).show();
                        Log.w("Easy2Pay", "onError(ptxId="
                                + ptxId + ", userId=" + userId + ", txId=" + txId
                                + ");\n\nError(" + errCode + ") -- " + description);
                    }
                });
                break;
            case 302:
                pay.handler.post(new Runnable() {
                    public void run() {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(
                        		payContext);
                        dialog.setCancelable(false);
                        dialog.setMessage("SDK internal error (error code: " + errCode + ")!")
                                .setPositiveButton("OK", null).show();
                        Log.w("Easy2Pay", "onError(ptxId="
                                + ptxId + ", userId=" + userId + ", txId=" + txId
                                + ");\n\nError(" + errCode + ") -- " + description);
                    }
                });
                break;
            case 303:
                pay.handler.post(new Runnable() {
                    public void run() {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(
                        		payContext);
                        dialog.setCancelable(false);
                        dialog.setMessage(
                                "Sorry! I can not detect your mobile "
                                + "country and network code. It may cause of "
                                + "you are not inserted a sim card.")
                                .setPositiveButton("OK", null).show();
                        Log.w("Easy2Pay", "onError(ptxId="
                                + ptxId + ", userId=" + userId + ", txId=" + txId
                                + ");\n\nError(" + errCode + ") -- " + description);
                    }
                });
                break;
            case 304:
                pay.handler.post(new Runnable() {
                    public void run() {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(
                        		payContext);
                        dialog.setCancelable(false);
                        // 304 shows the same message as 301.
                        dialog.setMessage("Price ID is invalid or your mobile network does not support!")
                                .setPositiveButton("OK", null).show();
                        Log.w("Easy2Pay", "onError(ptxId="
                                + ptxId + ", userId=" + userId + ", txId=" + txId
                                + ");\n\nError(" + errCode + ") -- " + description);
                    }
                });
                break;
            case 305:
                pay.handler.post(new Runnable() {
                    public void run() {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(
                        		payContext);
                        dialog.setCancelable(false);
                        dialog.setMessage("SNS sending fail!")
                                .setPositiveButton("OK", null).show();
                        Log.w("Easy2Pay", "onError(ptxId="
                                + ptxId + ", userId=" + userId + ", txId=" + txId
                                + ");\n\nError(" + errCode + ") -- " + description);
                    }
                });
                break;
            case 306:
                pay.handler.post(new Runnable() {
                    public void run() {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(
                        		payContext);
                        dialog.setCancelable(false);
                        dialog.setMessage("Charging fail! Please try again later.")
                                .setPositiveButton("OK", null).show();
                        Log.w("Easy2Pay", "onError(ptxId="
                                + ptxId + ", userId=" + userId + ", txId=" + txId
                                + ");\n\nError(" + errCode + ") -- " + description);
                    }
                });
                break;
        }
    }

    @Override
    public void onEvent(final String ptxId, final String userId, final String txId,
            final int eventCode, final String description) {
        // Codes 201, 202 and 203 share one logging branch and then fall through to an empty
        // default, and any other event code is ignored.
        switch (eventCode) {
            case 201:
            case 202:
            case 203:
                pay.handler.post(new Runnable() {
                    public void run() {
                        Log.w("Easy2Pay", "onEvent(ptxId="
                                + ptxId + ", userId=" + userId + ", txId=" + txId
                                + ") -- \n\n" + description);
                    }
                });
            default:
        }
    }

    @Override
    public void onPurchaseResult(final String ptxId, final String userId, final String txId,
            final String priceId, final int purchaseCode, final String description) {
        // purchaseCode is only written to the log, and onPurchaseSuccess is called whatever its
        // value is.
        pay.handler.post(new Runnable() {
            public void run() {
                Log.w("Easy2Pay", "onPurchaseResult(ptxId="
                        + ptxId + ", userId=" + userId + ", txId=" + txId
                        + ", priceId=" + priceId + ");\n\nPurchareCode(" + purchaseCode
                        + ") -- " + description);
                payListener.onPurchaseSuccess();
            }
        });
    }

}
