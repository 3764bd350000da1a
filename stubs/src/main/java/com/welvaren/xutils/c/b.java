// Replacement for the xUtils HTTP library copy: a failed request, with its HTTP status (0 for an
// I/O failure).
package com.welvaren.xutils.c;

public class b extends Exception {

	private final int status;

	public b(int status, String message) {
		super(message);
		this.status = status;
	}

	public b(Throwable cause) {
		super(cause.toString(), cause);
		this.status = 0;
	}

	public int a() {
		return status;
	}
}
