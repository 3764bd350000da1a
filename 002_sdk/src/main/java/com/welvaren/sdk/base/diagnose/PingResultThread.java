/*
 * Common-host half of the TRACE phase, built the same way as PingCheckThread. It traces
 * DiagnoseConfig.commonHost over at most 65 hops with no UI or handler and acts as its own
 * listener. Results go into traceResultCommon*. The TRACE report runs here only if sdkTestDone is
 * already set and no report has run.
 */
package com.welvaren.sdk.base.diagnose;

import android.content.Context;

/**
 * TRACE 阶段: 追踪公共主机
 */
class PingResultThread extends Thread implements DiagnoseResultListener {
	final NetworkDiagnoser diagnoser;
	final Context context;
	final int resultSource;
	final int apiSource;

	PingResultThread(NetworkDiagnoser diagnoser, Context context, int resultSource, int apiSource) {
		this.diagnoser = diagnoser;
		this.context = context;
		this.resultSource = resultSource;
		this.apiSource = apiSource;
	}

	@Override
	public void run() {
		new TraceRouteRunner(null, null, null, this).trace(65, DiagnoseConfig.commonHost);
	}

	@Override
	public void onResult(String result, String detail, String extra) {
		DiagnoseConfig.traceResultCommon = result;
		DiagnoseConfig.traceResultCommon1 = detail;
		DiagnoseConfig.traceResultCommon2 = extra;
		DiagnoseConfig.sdkCommonDone = true;
		if (DiagnoseConfig.sdkTestDone && !DiagnoseConfig.sdkReported) {
			DiagnoseConfig.sdkReported = true;
			diagnoser.runTraceCheck(context, resultSource, apiSource);
		}
	}
}
