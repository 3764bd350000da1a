/*
 * Test-host half of the background TRACE phase. The thread traces hostName over at most 65 hops
 * and also acts as the trace's listener. Because the runner gets no views or handler, it reports
 * only here, and the results go into traceResultTest*.
 */
package com.welvaren.sdk.base.diagnose;

import android.content.Context;

/**
 * TRACE 阶段: 追踪检测主机
 */
class PingCheckThread extends Thread implements DiagnoseResultListener {
	final NetworkDiagnoser diagnoser;
	final String hostName;
	final Context context;
	final int resultSource;
	final int apiSource;

	PingCheckThread(NetworkDiagnoser diagnoser, String hostName, Context context, int resultSource, int apiSource) {
		this.diagnoser = diagnoser;
		this.hostName = hostName;
		this.context = context;
		this.resultSource = resultSource;
		this.apiSource = apiSource;
	}

	@Override
	public void run() {
		new TraceRouteRunner(null, null, null, this).trace(65, hostName);
	}

	@Override
	public void onResult(String result, String detail, String extra) {
		DiagnoseConfig.traceResultTest = result;
		DiagnoseConfig.traceResultTest1 = detail;
		DiagnoseConfig.traceResultTest2 = extra;
		DiagnoseConfig.sdkTestDone = true;
		// PingResultThread sets sdkCommonDone the same way; whichever finishes second reports, and
		// sdkReported keeps it to one report.
		if (DiagnoseConfig.sdkCommonDone && !DiagnoseConfig.sdkReported) {
			DiagnoseConfig.sdkReported = true;
			diagnoser.runTraceCheck(context, resultSource, apiSource);
		}
	}
}
