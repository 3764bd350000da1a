/*
 * Shows the card payment reply in an alert that cannot be cancelled and has one OK button;
 * CardPayCallback posts it to the manager's handler, so the alert is built on that handler's
 * thread.
 */
package com.welvaren.sdk.pay.ui;

import android.app.AlertDialog;

class ResultDialogRunnable implements Runnable {

    final CardPayCallback callback;
    final String message;

    ResultDialogRunnable(CardPayCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        // Uses the context of the most recent pay call, read at the moment this runs.
        AlertDialog.Builder builder = new AlertDialog.Builder(callback.manager.context);
        builder.setCancelable(false);
        builder.setMessage(message).setPositiveButton("OK", null).show();
    }
}
