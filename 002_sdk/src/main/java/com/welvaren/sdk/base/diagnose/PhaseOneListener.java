package com.welvaren.sdk.base.diagnose;

/**
 * 诊断结果监听
 * 
 */
class PhaseOneListener implements DiagnoseResultListener {
	final GameCheckThread owner;

	PhaseOneListener(GameCheckThread thread) {
		owner = thread;
	}

	@Override
	public void onResult(String result, String detail,
			String extra) {
		try {
			// The next check stage starts whether or not the ping report below is sent.
			owner.diagnoser.startPingThread(owner.context, owner.hostName, owner.resultSource, owner.apiSource);
		} catch (Exception e) {
			e.printStackTrace();
		}
		DiagnoseConfig.pingResultTest = result;
		DiagnoseConfig.pingResultTest1 = detail;
		DiagnoseConfig.pingResultTest2 = extra;
		// Whichever of the two listeners finishes second sends the report once. pingReported
		// guards against a double send; both listeners set and test the flags under one lock.
		synchronized (DiagnoseConfig.class) {
			DiagnoseConfig.pingTestDone = true;
			if ((!DiagnoseConfig.pingCommonDone) || (DiagnoseConfig.pingReported))
				return;
			DiagnoseConfig.pingReported = true;
		}
		this.owner.diagnoser.runPingCheck(this.owner.context,
				this.owner.resultSource, this.owner.apiSource);
	}
}
