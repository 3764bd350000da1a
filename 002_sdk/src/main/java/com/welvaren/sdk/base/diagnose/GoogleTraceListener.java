package com.welvaren.sdk.base.diagnose;

class GoogleTraceListener implements DiagnoseResultListener {
	final GoogleTraceThread owner;

	GoogleTraceListener(GoogleTraceThread owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(String value0, String value1, String value2) {
		DiagnoseConfig.tracerouteFourthResult = value0;
		DiagnoseConfig.tracerouteFifthResult = value1;
		DiagnoseConfig.tracerouteSixthResult = value2;
		owner.owner.reportTraceroute();
	}
}
