/*
 * Traces DiagnoseConfig.host off the UI thread through TraceRouteRunner, which gets the tool's log
 * view, dialog and handler.
 */
package com.welvaren.sdk.base.diagnose;

class TracerouteThread extends Thread {
    final NetworkTool owner;

    TracerouteThread(NetworkTool owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        new TraceRouteRunner(this.owner.logText, this.owner.progressDialog, this.owner.handler, new TracerouteResultListener(this)).trace(65, DiagnoseConfig.host);
    }
}
