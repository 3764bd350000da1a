// Stand-in for the SDK's copy of Google's in-app billing helper (Google Play is not reachable here):
// the result of one billing step, 0 = success.
package com.welvaren.google.billing;

public class BillingResult {

	private final int response;
	private final String message;

	BillingResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	/**
	 * Returned bare, without the response description Google's helper appends.
	 */
	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return "IabResult: " + message + " (response: " + response + ")";
	}
}
