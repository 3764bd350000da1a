/*
 * Stores the DNS check outcome in DiagnoseConfig and marks it done; if the ping check already
 * finished, it starts reportPing, setting pingStarted first so the matching check in
 * PingResultListener does not call it again.
 */
package com.welvaren.sdk.base.diagnose;

class DnsResultListener implements DiagnoseResultListener {
    final DnsTask owner;

    DnsResultListener(DnsTask task) {
        owner = task;
    }

    @Override
    public void onResult(String result, String detail, String extra) {
        DiagnoseConfig.dnsResult = result;
        DiagnoseConfig.dnsDetail = detail;
        DiagnoseConfig.dnsExtra = extra;
        DiagnoseConfig.dnsDone = true;
        //所有子检测项完成之后开启总的流程
        if (DiagnoseConfig.pingDone && !DiagnoseConfig.pingStarted) {
            DiagnoseConfig.pingStarted = true;
            //开启Ping
            owner.tool.reportPing();
        }
    }
}
