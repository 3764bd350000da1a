/*
 * Shows the payment result text in a non-cancelable alert with an OK button, using the context of
 * the PaymentManager reached through the callback.
 */
package com.welvaren.sdk.pay.channel;

import android.app.AlertDialog;

class ResultDialogRunner implements Runnable
{

    final PaymentCallback owner;
    final String message;

    ResultDialogRunner(PaymentCallback callback, String text)
    {
        owner = callback;
        message = text;
    }

    @Override
    public void run()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.owner.context);
        builder.setCancelable(false);
        
        builder.setMessage(message).setPositiveButton("OK", null).show();
    }
}
