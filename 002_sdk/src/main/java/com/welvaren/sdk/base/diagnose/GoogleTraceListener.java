package com.welvaren.sdk.base.diagnose;

/**
 * Stores a common-host traceroute's hop lines, hop count and reached flag in DiagnoseConfig, then
 * calls reportTraceroute on the owning thread's owner.
 */
class GoogleTraceListener implements DiagnoseResultListener {
	final GoogleTraceThread owner;

	GoogleTraceListener(GoogleTraceThread owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(String result, String detail, String extra) {
		DiagnoseConfig.tracerouteFourthResult = result;
		DiagnoseConfig.tracerouteFifthResult = detail;
		DiagnoseConfig.tracerouteSixthResult = extra;
		owner.owner.reportTraceroute();
	}
}
