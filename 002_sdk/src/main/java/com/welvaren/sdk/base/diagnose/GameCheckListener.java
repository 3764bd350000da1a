/*
 * Records the game check result in DiagnoseConfig; when telnet has already finished, it sets
 * gameStarted and calls reportTelnet with the task's target, the same join TelnetResultListener
 * performs from its side.
 */
package com.welvaren.sdk.base.diagnose;

class GameCheckListener implements DiagnoseResultListener {
    final GameCheckTask owner;

    GameCheckListener(GameCheckTask task) {
        this.owner = task;
    }

    @Override
    public void onResult(String result, String detail, String extra) {
        DiagnoseConfig.gameResult = result;
        DiagnoseConfig.gameDone = true;
        //所有子检测项完成之后开启总的流程
        if (DiagnoseConfig.telnetDone && !DiagnoseConfig.gameStarted) {
            DiagnoseConfig.gameStarted = true;
            this.owner.tool.reportTelnet(this.owner.target);
        }
    }
}
