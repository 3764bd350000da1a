// Replacement for the xUtils HTTP library copy: a failed request, with its HTTP status (0 for an
// I/O failure).
package com.welvaren.xutils.exception;

public class HttpException extends Exception {

	private final int exceptionCode;

	public HttpException(int exceptionCode, String message) {
		super(message);
		this.exceptionCode = exceptionCode;
	}

	public HttpException(Throwable cause) {
		super(cause.toString(), cause);
		this.exceptionCode = 0;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}
