// Replacement for the xUtils HTTP library copy: request parameters and headers, in insertion order;
// a later value under the same name replaces the earlier one in place.
package com.welvaren.xutils.http;

import java.util.LinkedHashMap;

public class RequestParams {

	public final LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();
	public final LinkedHashMap<String, String> query = new LinkedHashMap<String, String>();
	public final LinkedHashMap<String, String> body = new LinkedHashMap<String, String>();

	/**
	 * This replaces an earlier value, as setHeader does; xUtils' addHeader keeps both.
	 */
	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	public void setHeader(String name, String value) {
		headers.put(name, value);
	}

	public void addQueryStringParameter(String name, String value) {
		query.put(name, value);
	}

	public void addBodyParameter(String name, String value) {
		body.put(name, value);
	}
}
