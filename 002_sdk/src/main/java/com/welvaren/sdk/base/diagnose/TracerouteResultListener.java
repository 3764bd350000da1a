/*
 * Stores the traceroute result in DiagnoseConfig, saves it under TRACEROUTE on the tool reached
 * through the thread's owner, then starts the log upload.
 */
package com.welvaren.sdk.base.diagnose;

class TracerouteResultListener implements DiagnoseResultListener {
    final TracerouteThread owner;

    TracerouteResultListener(TracerouteThread thread) {
        this.owner = thread;
    }

    @Override
    public void onResult(String result, String detail, String extra) {
        DiagnoseConfig.traceResult = result;
        DiagnoseConfig.traceDetail = detail;
        DiagnoseConfig.traceExtra = extra;
        this.owner.owner.saveCheckResult("TRACEROUTE", result);
        this.owner.owner.startUploadLog();
    }
}
