/*
 * Receives the outcome of PingTask, hands it to the tool's handler for display and stores it
 * through saveCheckResult and in DiagnoseConfig.
 */
package com.welvaren.sdk.base.diagnose;

import android.os.Message;

/**
 * Shows the ping result, stores it, and joins DNS to trigger reportPing once.
 */
class PingResultListener implements DiagnoseResultListener {
    final PingTask owner;

    PingResultListener(PingTask task) {
        owner = task;
    }

    @Override
    public void onResult(String result, String detail, String extra) {
        //关闭进度框
        if (owner.tool.progressDialog != null) {
            owner.tool.progressDialog.dismiss();
        }
        Message message = new Message();
        // What 2 is the code the diagnose handler shows as a ping result; without a handler the
        // result is still saved and the join below still runs.
        message.what = 2;
        message.obj = result;
        if (owner.tool.handler != null) {
            owner.tool.handler.sendMessage(message);
        }
        owner.tool.saveCheckResult("PING", result);
        DiagnoseConfig.pingResult = result;
        DiagnoseConfig.pingDetail = detail;
        DiagnoseConfig.pingExtra = extra;
        DiagnoseConfig.pingDone = true;
        //所有子检测项完成之后开启总的流程
        if (DiagnoseConfig.dnsDone && !DiagnoseConfig.pingStarted) {
            DiagnoseConfig.pingStarted = true;
            //开启Ping
            owner.tool.reportPing();
        }
    }
}
