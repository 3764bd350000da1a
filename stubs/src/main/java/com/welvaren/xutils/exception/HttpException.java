// Replacement for the xUtils HTTP library copy: the clear name of a failed request.
package com.welvaren.xutils.exception;

public class HttpException extends com.welvaren.xutils.c.b {

	public HttpException(int status, String reason) {
		super(status, reason);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}
