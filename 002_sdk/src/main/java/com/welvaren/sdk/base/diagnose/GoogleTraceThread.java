package com.welvaren.sdk.base.diagnose;

class GoogleTraceThread extends Thread {
    final NetworkTool owner;

    GoogleTraceThread(NetworkTool owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Same trace as TracerouteThread but against DiagnoseConfig.commonHost, reporting to
        // GoogleTraceListener.
        new TraceRouteRunner(owner.logText, owner.progressDialog, owner.handler, new GoogleTraceListener(this)).trace(65, DiagnoseConfig.commonHost);

    }
}
