/*
 * Passes each dismiss of the underlying dialog on to PayDialog.notifyDismissed, which calls any
 * listener set through setOnDismissListener.
 */
package com.welvaren.sdk.pay.ui;

import android.content.DialogInterface;

class PayDialogDismissListener implements DialogInterface.OnDismissListener{

    final PayDialog owner;

    PayDialogDismissListener(PayDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.notifyDismissed();
    }
}
