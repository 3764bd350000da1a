// Replacement for the xUtils HTTP library copy: the clear name of a response.
package com.welvaren.xutils.http;

public class ResponseInfo extends com.welvaren.xutils.d.i {

	public final Object result;

	public ResponseInfo(Object result) {
		super(result);
		this.result = result;
	}
}
