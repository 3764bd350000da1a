/*
 * Ties the TopUpView to its PayDialog. When setCancelable(true) is called and the dialog exists,
 * the dialog's window is stretched to match the parent in both width and height; false leaves the
 * window unchanged.
 */
package com.welvaren.sdk.pay.ui;

import android.content.Context;
import android.view.WindowManager;

class PayDialogView extends TopUpView {

    final PayDialog owner;

    PayDialogView(PayDialog owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void setCancelable(boolean flag) {
        if (flag) {
            if (owner.dialog != null) {
                WindowManager.LayoutParams params = owner.dialog.getWindow()
                        .getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                owner.dialog.getWindow().setAttributes(params);
            }
        }
    }

}
