// Stand-in for the copy of Google's in-app billing helper the SDK ships (com.welvaren.billing.util):
// the result of a billing call, 0 being success.
package com.welvaren.billing.util;

public class IabResult {

	int response;
	String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	/**
	 * Unlike Google's helper, this adds no response description.
	 */
	public String getMessage() {
		return message;
	}

	public boolean isSuccess() {
		return response == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	public String toString() {
		return "IabResult: " + message + " (response: " + response + ")";
	}
}
