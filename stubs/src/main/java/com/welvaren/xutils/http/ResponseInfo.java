// Replacement for the xUtils HTTP library copy: a response, holding the body text or, for a
// download, the file.
package com.welvaren.xutils.http;

public class ResponseInfo {

	public final Object result;

	public ResponseInfo(Object result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return String.valueOf(result);
	}
}
