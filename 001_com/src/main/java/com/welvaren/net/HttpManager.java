/*
 * Performs one blocking HttpURLConnection request and returns the whole response body decoded as
 * UTF-8. Both connect and read time out after 15 seconds.
 */
package com.welvaren.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP requests; GET sends the parameters in the query, POST as a form body.
 */
public class HttpManager {

	public static String openUrl(String url, String method, WelvarenParameters params, String file) throws WelvarenException {
		try {
			String query = params == null ? "" : Utility.encodeUrl(params);
			boolean post = "POST".equalsIgnoreCase(method);
			if (!post && query.length() > 0) {
				// The parameters are joined with & when the URL already has a query: host/a?x=1
				// plus y=2 becomes host/a?x=1&y=2.
				url += (url.contains("?") ? "&" : "?") + query;
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod(post ? "POST" : "GET");
			if (post) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(query.getBytes("UTF-8"));
				out.close();
			}
			// For status 400 and above the error stream is read, so an error page comes back as
			// text instead of as an IOException.
			InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int n;
			// getErrorStream can return null. The loop is then skipped and an empty string is
			// returned.
			while (in != null && (n = in.read(chunk)) > 0) {
				buf.write(chunk, 0, n);
			}
			return new String(buf.toByteArray(), "UTF-8");
		} catch (IOException e) {
			throw new WelvarenException(e);
		}
	}
}
