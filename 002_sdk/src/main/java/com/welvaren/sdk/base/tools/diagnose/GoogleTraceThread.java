package com.welvaren.sdk.base.tools.diagnose;

class GoogleTraceThread extends Thread {
    final NetworkTool owner;

    GoogleTraceThread(NetworkTool paramNetworkTool) {
        owner = paramNetworkTool;
    }

    @Override
    public void run() {
        // Same trace as TracerouteThread but against the fixed host google.com, reporting to
        // GoogleTraceListener.
        new TraceRouteRunner(owner.logEdit, owner.progressDialog, owner.handler, new GoogleTraceListener(this)).trace(65, "google.com");

    }
}
