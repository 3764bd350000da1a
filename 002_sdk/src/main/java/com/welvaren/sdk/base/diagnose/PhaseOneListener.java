package com.welvaren.sdk.base.diagnose;

/**
 * 诊断结果监听
 * 
 */
class PhaseOneListener implements DiagnoseResultListener {
	final GameCheckThread owner;

	PhaseOneListener(GameCheckThread paramGameCheckThread) {
		owner = paramGameCheckThread;
	}

	@Override
	public void onResult(String paramString1, String paramString2,
			String paramString3) {
		try {
			// The next check stage starts whether or not the ping report below is sent.
			owner.diagnoser.startPingThread(owner.context, owner.hostName, owner.resultSource, owner.apiSource);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		DiagnoseConfig.pingResultTest = paramString1;
		DiagnoseConfig.pingResultTest1 = paramString2;
		DiagnoseConfig.pingResultTest2 = paramString3;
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
