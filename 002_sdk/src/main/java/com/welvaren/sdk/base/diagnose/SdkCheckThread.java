/*
 * Common-host half of the background PING phase. It pings DiagnoseConfig.commonHost through
 * DiagnoseHelper.startPing and gives the outcome to a PhaseTwoListener built with this thread.
 */
package com.welvaren.sdk.base.diagnose;

import android.content.Context;

/**
 * PING 阶段: ping 公共主机
 */
class SdkCheckThread extends Thread {
	final NetworkDiagnoser diagnoser;
	final Context context;
	final int resultSource;
	final int apiSource;

	SdkCheckThread(NetworkDiagnoser diagnoser, Context context, int resultSource, int apiSource) {
		this.diagnoser = diagnoser;
		this.context = context;
		this.resultSource = resultSource;
		this.apiSource = apiSource;
	}

	@Override
	public void run() {
		new DiagnoseHelper().startPing(DiagnoseConfig.commonHost, new PhaseTwoListener(this));
	}
}
