package com.welvaren.sdk.base.diagnose;

import android.os.Message;

class TelnetResultListener implements DiagnoseResultListener {
    final TelnetTask owner;

    TelnetResultListener(TelnetTask task) {
        owner = task;
    }

    @Override
    public void onResult(String s, String value1, String value2) {
        Message localMessage = new Message();
        // Only the exact string 1 counts as success (what 0); anything else, including null, is
        // failure (what 1).
        if ("1".equals(s)) {
            localMessage.what = 0;
        } else {
            localMessage.what = 1;
        }
        if (owner.tool.handler != null) {
            owner.tool.handler.sendMessage(localMessage);
        }
        DiagnoseConfig.telnetResult = s;
        DiagnoseConfig.telnetDone = true;
        // Pairs with the game check listener so the combined step runs once, whichever finishes
        // last.
        if ((DiagnoseConfig.gameDone) && (!DiagnoseConfig.gameStarted)) {
            DiagnoseConfig.gameStarted = true;
            owner.tool.reportTelnet(owner.target);
        }
    }
}
