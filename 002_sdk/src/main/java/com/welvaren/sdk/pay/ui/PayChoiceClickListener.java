package com.welvaren.sdk.pay.ui;

import android.view.View;

/**
 * Sends a button click to the callback of the dialog it was built with, then dismisses that dialog.
 */
class PayChoiceClickListener implements View.OnClickListener {

    final PayChannelDialog dialog;

    PayChoiceClickListener(PayChannelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Identity comparison, so only the views from the latest show() match; a click on any
        // other view does nothing.
        if (v == dialog.googlePayView) {
            dialog.listener.onGooglePaySelected();
            dialog.dialog.dismiss();
        } else if (v == dialog.thirdPartyView) {
            dialog.listener.onThirdPartySelected();
            dialog.dialog.dismiss();
        }
    }
}
