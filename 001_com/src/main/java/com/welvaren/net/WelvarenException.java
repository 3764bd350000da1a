package com.welvaren.net;

/**
 * An I/O or HTTP failure of an SDK request.
 */
public class WelvarenException extends Exception {

	public WelvarenException(String message) {
		super(message);
	}

	/**
	 * HttpManager.openUrl wraps its IOException here, so getCause keeps the original failure.
	 */
	public WelvarenException(Throwable cause) {
		super(cause);
	}
}
