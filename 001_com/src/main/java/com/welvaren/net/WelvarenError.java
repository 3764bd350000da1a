package com.welvaren.net;

/**
 * An error answer of the platform server, or a failure to reach or read it.
 */
public class WelvarenError extends Exception {

	/**
	 * Null unless built with the two-argument constructor.
	 */
	private String errorType;

	public WelvarenError(Throwable cause) {
		super(cause);
	}

	public WelvarenError(String message) {
		super(message);
	}

	public WelvarenError(String errorType, String message) {
		super(message);
		this.errorType = errorType;
	}

	public String getErrorType() {
		return errorType;
	}
}
