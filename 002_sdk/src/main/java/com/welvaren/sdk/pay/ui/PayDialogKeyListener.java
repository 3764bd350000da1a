/*
 * Returns false for every key, so the dialog's default key handling still runs; because PayDialog
 * makes the dialog non-cancelable, the back key does not close it.
 */
package com.welvaren.sdk.pay.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PayDialogKeyListener implements DialogInterface.OnKeyListener{

    final PayDialog owner;

    PayDialogKeyListener(PayDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(final DialogInterface dialog, final int keyCode,
                         final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {

            }
        }
        return false;
    }
}
