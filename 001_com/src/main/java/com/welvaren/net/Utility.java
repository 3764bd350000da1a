/*
 * Static request helpers: MD5 hex digests, URL-encoded query strings built from
 * WelvarenParameters, and JSON parsing that rethrows as WelvarenError.
 */
package com.welvaren.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Utility {

	/**
	 * The MD5 digest of the UTF-8 text, as lowercase hex.
	 */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// The mask turns a negative byte such as -1 into 255, which formats as "ff". %02x
				// pads 10 to "0a", so the result is always 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * "k=v&…" in insertion order, URL-encoded; a null value is written as empty.
	 */
	public static String encodeUrl(WelvarenParameters params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.values.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				String value = entry.getValue() == null ? "" : entry.getValue();
				// URLEncoder writes a space as + and & as %26, so key "a b" with value "x&y"
				// becomes a+b=x%26y.
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	public static JSONObject parseJson(String text) throws WelvarenError {
		try {
			return new JSONObject(text);
		} catch (JSONException e) {
			throw new WelvarenError(e);
		}
	}
}
