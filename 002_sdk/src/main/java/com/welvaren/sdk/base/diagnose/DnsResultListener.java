package com.welvaren.sdk.base.diagnose;

class DnsResultListener implements DiagnoseResultListener {
    final DnsTask owner;

    DnsResultListener(DnsTask task) {
        owner = task;
    }

    @Override
    public void onResult(String value0, String value1, String value2) {
        DiagnoseConfig.dnsResult = value0;
        DiagnoseConfig.dnsDetail = value1;
        DiagnoseConfig.dnsExtra = value2;
        DiagnoseConfig.dnsDone = true;
        //所有子检测项完成之后开启总的流程
        if (DiagnoseConfig.pingDone && !DiagnoseConfig.pingStarted) {
            DiagnoseConfig.pingStarted = true;
            //开启Ping
            owner.tool.reportPing();
        }
    }
}
