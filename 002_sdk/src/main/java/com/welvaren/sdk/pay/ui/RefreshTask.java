/*
 * Timer job that counts down PayConfigManager.refreshCountdown and fetches the pay config on each
 * tick, cancelling the shared timer once the count reaches zero.
 */
package com.welvaren.sdk.pay.ui;

import android.content.Context;

import java.util.TimerTask;

class RefreshTask extends TimerTask {

    final PayConfigManager manager;
    final Context context;

    RefreshTask(PayConfigManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        // Decrementing first means a count of 3 fetches at 2, 1 and 0, three fetches in all, with
        // the cancel after the third.
        --PayConfigManager.refreshCountdown;
        this.manager.fetchConfig(this.context);
        if (PayConfigManager.refreshCountdown <= 0) {
            PayConfigManager.refreshTimer.cancel();
        }
    }
}
