// Replacement for the xUtils HTTP library copy: the clear name of the request parameters.
package com.welvaren.xutils.http;

public class RequestParams extends com.welvaren.xutils.d.g {

	public void addQueryStringParameter(String name, String value) {
		c(name, value);
	}

	public void addBodyParameter(String name, String value) {
		d(name, value);
	}

	public void addHeader(String name, String value) {
		a(name, value);
	}
}
