// Replacement for the xUtils HTTP library copy that the SDK ships (not served by a registry): the
// HTTP client. Each request runs on its own daemon thread over java.net; its callbacks are posted
// to the main looper: onStart, onLoading for downloads, then onSuccess or onFailure.
package com.welvaren.xutils;

import android.os.Handler;
import android.os.Looper;

import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.HttpCache;
import com.welvaren.xutils.http.HttpHandler;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;
import com.welvaren.xutils.http.client.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpUtils {

	public static final HttpCache sHttpCache = new HttpCache();

	private final int timeoutMs;
	long cacheExpiryMs;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public HttpUtils() {
		this(15000);
	}

	public HttpUtils(int connTimeoutMs) {
		timeoutMs = connTimeoutMs;
	}

	/** Cache expiry: kept, with no effect, as there is no response cache. */
	public void configCurrentHttpCacheExpiry(long expiryMs) {
		cacheExpiryMs = expiryMs;
	}

	public void send(final HttpMethod method, final String url, final RequestParams params, final RequestCallBack callback) {
		start(new Runnable() {
			@Override
			public void run() {
				post(callback, "start", null, null);
				try {
					HttpURLConnection conn = open(method, url, params);
					if (method == HttpMethod.POST) {
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
						OutputStream out = conn.getOutputStream();
						out.write(encode(params == null ? null : params.body).getBytes(StandardCharsets.UTF_8));
						out.close();
					}
					int status = conn.getResponseCode();
					if (status >= 300) {
						String reason = conn.getResponseMessage() == null ? "HTTP " + status : conn.getResponseMessage();
						post(callback, "failure", new HttpException(status, reason), reason);
						return;
					}
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream buf = new ByteArrayOutputStream();
					copy(in, buf, null, 0, callback);
					post(callback, "success", new ResponseInfo(new String(buf.toByteArray(), StandardCharsets.UTF_8)), null);
				} catch (IOException e) {
					post(callback, "failure", new HttpException(e), e.toString());
				}
			}
		});
	}

	/**
	 * autoResume and autoRename are ignored here: the file at targetPath is always written again
	 * from its first byte under that same name. xUtils instead resumes from the length of an
	 * existing file, using a Range header, and can rename the file after the name the response
	 * gives.
	 */
	public HttpHandler download(final String url, final String targetPath, boolean autoResume, boolean autoRename,
			final RequestCallBack callback) {
		final HttpHandler task = new HttpHandler(callback);
		start(new Runnable() {
			@Override
			public void run() {
				post(callback, "start", null, task);
				try {
					HttpURLConnection conn = open(HttpMethod.GET, url, null);
					task.setConnection(conn);
					int status = conn.getResponseCode();
					if (status >= 300) {
						String reason = conn.getResponseMessage() == null ? "HTTP " + status : conn.getResponseMessage();
						post(callback, "failure", new HttpException(status, reason), task);
						return;
					}
					File file = new File(targetPath);
					OutputStream out = new FileOutputStream(file);
					try {
						copy(conn.getInputStream(), out, task, conn.getContentLengthLong(), callback);
					} finally {
						out.close();
					}
					post(callback, "success", new ResponseInfo(file), task);
				} catch (IOException e) {
					post(callback, "failure", new HttpException(e), task);
				}
			}
		});
		return task;
	}

	private static void start(Runnable work) {
		Thread thread = new Thread(work, "http");
		thread.setDaemon(true);
		thread.start();
	}

	private HttpURLConnection open(HttpMethod method, String url, RequestParams params) throws IOException {
		String full = collapseSlashes(url);
		if (params != null && !params.query.isEmpty()) {
			full += (full.contains("?") ? "&" : "?") + encode(params.query);
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(full).openConnection();
		conn.setConnectTimeout(timeoutMs);
		conn.setReadTimeout(timeoutMs);
		conn.setRequestMethod(method.name());
		if (params != null) {
			for (Map.Entry<String, String> header : params.headers.entrySet()) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
		}
		return conn;
	}

	/** A run of "/" at the start of the path becomes one, as xUtils' URI builder does. */
	static String collapseSlashes(String url) {
		int scheme = url.indexOf("://");
		if (scheme < 0) {
			return url;
		}
		int pathStart = url.indexOf('/', scheme + 3);
		if (pathStart < 0) {
			return url;
		}
		int end = pathStart;
		while (end + 1 < url.length() && url.charAt(end + 1) == '/') {
			end++;
		}
		return url.substring(0, pathStart) + url.substring(end);
	}

	static String encode(Map<String, String> values) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		if (values == null) {
			return "";
		}
		for (Map.Entry<String, String> entry : values.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
			if (entry.getValue() != null) {
				sb.append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		}
		return sb.toString();
	}

	private void copy(InputStream in, OutputStream out, HttpHandler task, long total,
			RequestCallBack callback) throws IOException {
		byte[] chunk = new byte[8192];
		long done = 0;
		long lastReport = 0;
		try {
			int n;
			while ((n = in.read(chunk)) > 0) {
				if (task != null && task.isStopped()) {
					return;
				}
				out.write(chunk, 0, n);
				done += n;
				long now = System.currentTimeMillis();
				if (task != null && now - lastReport >= 1000) {
					lastReport = now;
					postLoading(callback, total, done, task);
				}
			}
			if (task != null) {
				postLoading(callback, total, done, task);
			}
		} finally {
			in.close();
		}
	}

	private void postLoading(final RequestCallBack callback, final long total, final long current,
			final HttpHandler task) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!task.isStopped()) {
					callback.onLoading(total, current, false);
				}
			}
		});
	}

	private void post(final RequestCallBack callback, final String what, final Object value, final Object extra) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (extra instanceof HttpHandler && ((HttpHandler) extra).isStopped()) {
					return;
				}
				if ("start".equals(what)) {
					callback.onStart();
				} else if ("success".equals(what)) {
					callback.onSuccess((ResponseInfo) value);
				} else {
					HttpException error = (HttpException) value;
					callback.onFailure(error, extra instanceof String ? (String) extra : error.getMessage());
				}
			}
		});
	}
}
