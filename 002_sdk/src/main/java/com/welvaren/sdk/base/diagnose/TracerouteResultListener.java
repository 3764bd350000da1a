package com.welvaren.sdk.base.diagnose;

class TracerouteResultListener implements DiagnoseResultListener {
    final TracerouteThread owner;

    TracerouteResultListener(TracerouteThread thread) {
        this.owner = thread;
    }

    @Override
    public void onResult(String value0, String value1, String value2) {
        DiagnoseConfig.traceResult = value0;
        DiagnoseConfig.traceDetail = value1;
        DiagnoseConfig.traceExtra = value2;
        // Persists the first result so the show-log button can restore it later.
        this.owner.owner.saveCheckResult("TRACEROUTE", value0);
        this.owner.owner.startUploadLog();
    }
}
