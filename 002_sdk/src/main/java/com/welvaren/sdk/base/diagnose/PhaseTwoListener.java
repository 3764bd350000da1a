/*
 * Records the common ping result, then reports the ping stage if PhaseOneListener has already
 * finished. The fields are written before the lock is taken, so whichever listener reports sees
 * both result sets.
 */
package com.welvaren.sdk.base.diagnose;

class PhaseTwoListener implements DiagnoseResultListener{

    final SdkCheckThread owner;

    PhaseTwoListener(SdkCheckThread thread)
    {
        owner = thread;
    }

    @Override
    public void onResult(String result, String detail, String extra)
    {
        DiagnoseConfig.pingResultCommon = result;
        DiagnoseConfig.pingResultCommon1 = detail;
        DiagnoseConfig.pingResultCommon2 = extra;
        synchronized (DiagnoseConfig.class) {
            DiagnoseConfig.pingCommonDone = true;
            if(!DiagnoseConfig.pingTestDone || DiagnoseConfig.pingReported)
                return;
            DiagnoseConfig.pingReported = true;
        }
        owner.diagnoser.runPingCheck(owner.context, owner.resultSource, owner.apiSource);
    }
}
