/*
 * Thread whose only job is to call the diagnoser's startTraceChecks with the stored context, host
 * name and source values, away from the caller's thread.
 */
package com.welvaren.sdk.base.diagnose;

import android.content.Context;

/**
 * 开启 PING 阶段
 */
class TraceResultThread extends Thread {
	final NetworkDiagnoser diagnoser;
	final Context context;
	final int resultSource;
	final int apiSource;
	final String hostName;

	TraceResultThread(NetworkDiagnoser diagnoser, Context context, int resultSource, int apiSource, String hostName) {
		this.diagnoser = diagnoser;
		this.context = context;
		this.resultSource = resultSource;
		this.apiSource = apiSource;
		this.hostName = hostName;
	}

	@Override
	public void run() {
		diagnoser.startTraceChecks(context, hostName, resultSource, apiSource);
	}
}
