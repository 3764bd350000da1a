package com.welvaren.sdk.base.diagnose;

class PhaseTwoListener implements DiagnoseResultListener{

    final SdkCheckThread owner;

    PhaseTwoListener(SdkCheckThread sdkcheckthread)
    {
        owner = sdkcheckthread;
    }

    @Override
    public void onResult(String s, String s1, String s2)
    {
        // The results are stored before the done flag is set, so PhaseOneListener never reads
        // half-written values.
        DiagnoseConfig.pingResultCommon = s;
        DiagnoseConfig.pingResultCommon1 = s1;
        DiagnoseConfig.pingResultCommon2 = s2;
        synchronized (DiagnoseConfig.class) {
            DiagnoseConfig.pingCommonDone = true;
            if(!DiagnoseConfig.pingTestDone || DiagnoseConfig.pingReported)
                return;
            DiagnoseConfig.pingReported = true;
        }
        owner.diagnoser.runPingCheck(owner.context, owner.resultSource, owner.apiSource);
    }
}
