/*
 * Maps the telnet outcome to a handler message, records it in DiagnoseConfig and joins with the
 * game check to call reportTelnet once.
 */
package com.welvaren.sdk.base.diagnose;

import android.os.Message;

class TelnetResultListener implements DiagnoseResultListener {
    final TelnetTask owner;

    TelnetResultListener(TelnetTask task) {
        owner = task;
    }

    @Override
    public void onResult(String result, String detail, String extra) {
        Message message = new Message();
        // Only the string 1 counts as success (what 0); null or any other value sends what 1.
        if ("1".equals(result)) {
            message.what = 0;
        } else {
            message.what = 1;
        }
        if (owner.tool.handler != null) {
            owner.tool.handler.sendMessage(message);
        }
        DiagnoseConfig.telnetResult = result;
        DiagnoseConfig.telnetDone = true;
        if ((DiagnoseConfig.gameDone) && (!DiagnoseConfig.gameStarted)) {
            DiagnoseConfig.gameStarted = true;
            owner.tool.reportTelnet(owner.target);
        }
    }
}
