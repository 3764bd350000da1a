/*
 * Timer task that, each time it fires, reruns the diagnoser's startCheck for whatever host
 * diagnoser.currentHost holds at that moment. A host changed between runs is therefore the one
 * rechecked.
 */
package com.welvaren.sdk.base.diagnose;

import android.content.Context;

import java.util.TimerTask;

/**
 * 定时重新检查当前主机
 */
class ScheduledCheckTask extends TimerTask {
	final NetworkDiagnoser diagnoser;
	final Context context;
	final int resultSource;
	final int apiSource;

	ScheduledCheckTask(NetworkDiagnoser diagnoser, Context context, int resultSource, int apiSource) {
		this.diagnoser = diagnoser;
		this.context = context;
		this.resultSource = resultSource;
		this.apiSource = apiSource;
	}

	@Override
	public void run() {
		diagnoser.startCheck(context, diagnoser.currentHost, resultSource, apiSource);
	}
}
