/*
 * Test-host half of the background PING phase. It pings hostName through DiagnoseHelper.startPing
 * and gives the outcome to a PhaseOneListener built with this thread, whose fields hold the
 * diagnoser, context and source values.
 */
package com.welvaren.sdk.base.diagnose;

import android.content.Context;

/**
 * PING 阶段: ping 检测主机
 */
class GameCheckThread extends Thread {
	final NetworkDiagnoser diagnoser;
	final String hostName;
	final Context context;
	final int resultSource;
	final int apiSource;

	GameCheckThread(NetworkDiagnoser diagnoser, String hostName, Context context, int resultSource, int apiSource) {
		this.diagnoser = diagnoser;
		this.hostName = hostName;
		this.context = context;
		this.resultSource = resultSource;
		this.apiSource = apiSource;
	}

	@Override
	public void run() {
		new DiagnoseHelper().startPing(hostName, new PhaseOneListener(this));
	}
}
