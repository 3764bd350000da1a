/*
 * Holds the fields of a signed-in user session and converts them to and from a JSONObject or an
 * Android Bundle. Both forms use one shared set of key names, so for non-null fields, toJson
 * output read back by fromJson, or toBundle output read by fromBundle, restores the same values.
 * Every field starts as an empty string. Both factory methods return null when the input is null,
 * and fromJson also returns null when a read fails.
 */
package com.welvaren.sdk.base.model;

import android.os.Bundle;

import com.welvaren.sdk.base.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthSession {

	public String userId = "";
	public String username = "";
	public String accessToken = "";
	public String autoLoginStr = "";
	public String timestamp = "";
	public String expiresIn = "";
	public String signStr = "";
	public String suidSignStr = "";
	public String targetServerId = "";
	public String comeFrom = "";
	public String tmpAccountFlag = "";
	public String warnTmpUserBindMinTime = "";
	public String source = "";

	public AuthSession() {
	}

	/**
	 * Some JSON keys differ from the field names, such as suid for userId and autoStr for
	 * autoLoginStr. An absent key leaves its field empty through getStringOrEmpty, while a
	 * JSONException from any present key discards the whole session.
	 */
	public static AuthSession fromJson(JSONObject json) {
		AuthSession ret = new AuthSession();
		if(json == null) {
			ret = null;
		} else {
			try {
				ret.userId = getStringOrEmpty(json, "suid");
				ret.username = getStringOrEmpty(json, "username");
				ret.accessToken = getStringOrEmpty(json, "access_token");
				ret.autoLoginStr = getStringOrEmpty(json, "autoStr");
				ret.timestamp = getStringOrEmpty(json, "timestamp");
				ret.expiresIn = getStringOrEmpty(json, "expires_in");
				ret.signStr = getStringOrEmpty(json, "signStr");
				ret.suidSignStr = getStringOrEmpty(json, "suidSignStr");
				ret.targetServerId = getStringOrEmpty(json, "targetServerId");
				ret.comeFrom = getStringOrEmpty(json, "comeFrom");
				ret.tmpAccountFlag = getStringOrEmpty(json, "is_tmp_account");
				ret.warnTmpUserBindMinTime = getStringOrEmpty(json, "warn_tmp_user_bind_min_time");
				ret.source = getStringOrEmpty(json, "source");
			} catch (JSONException e) {
				e.printStackTrace();
				ret = null;
			}
		}
		return ret;
	}

	/**
	 * Checking has first makes a missing key yield "" instead of the JSONException that getString
	 * throws for an absent name.
	 */
	private static String getStringOrEmpty(JSONObject json, String key) throws JSONException {
		String ret = "";
		if(json.has(key)) {
			ret = json.getString(key);
		}
		return ret;
	}

	/**
	 * Unlike fromJson, Bundle.getString returns null for a missing key, so absent entries here
	 * leave fields null rather than empty.
	 */
	public static AuthSession fromBundle(Bundle b) {
		AuthSession ret = new AuthSession();
		if(b == null) {
			ret = null;
		} else {
			ret.userId = b.getString("suid");
			ret.username = b.getString("username");
			ret.accessToken = b.getString("access_token");
			ret.autoLoginStr = b.getString("autoStr");
			ret.timestamp = b.getString("timestamp");
			ret.expiresIn = b.getString("expires_in");
			ret.signStr = b.getString("signStr");
			ret.suidSignStr = b.getString("suidSignStr");
			ret.targetServerId = b.getString("targetServerId");
			ret.comeFrom = b.getString("comeFrom");
			ret.tmpAccountFlag = b.getString("is_tmp_account");
			ret.warnTmpUserBindMinTime = b.getString("warn_tmp_user_bind_min_time");
			ret.source = b.getString("source");
		}
		return ret;
	}
	
	/**
	 * Only the exact lowercase value yes counts; an empty or null flag, or YES, gives false.
	 */
	public boolean isTmpAccount() {
		return "yes".equals(this.tmpAccountFlag);
	}

	public boolean hasCredentials() {
		return StringUtil.isNotEmpty(userId) && StringUtil.isNotEmpty(username);
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			// The "" + prefix turns each field into a String; a null field becomes the text null.
			json.put("suid", "" + userId);
			json.put("username", "" + username);
			json.put("access_token", "" + accessToken);
			json.put("autoStr", "" + autoLoginStr);
			json.put("timestamp", "" + timestamp);
			json.put("expires_in", "" + expiresIn);
			json.put("signStr", "" + signStr);
			json.put("suidSignStr", "" + suidSignStr);
			json.put("targetServerId", "" + targetServerId);
			json.put("comeFrom", "" + comeFrom);
			json.put("is_tmp_account", "" + tmpAccountFlag);
			json.put("warn_tmp_user_bind_min_time", "" + warnTmpUserBindMinTime);
			json.put("source", "" + source);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 转成Bundle返回使用
	 */
	public Bundle toBundle() {
		Bundle b = new Bundle();
		// Uses the same keys as toJson, so fromBundle reads this Bundle back field for field.
		b.putString("suid", "" + userId);
		b.putString("username", "" + username);
		b.putString("access_token", "" + accessToken);
		b.putString("autoStr", "" + autoLoginStr);
		b.putString("timestamp", "" + timestamp);
		b.putString("expires_in", "" + expiresIn);
		b.putString("signStr", "" + signStr);
		b.putString("suidSignStr", "" + suidSignStr);
		b.putString("targetServerId", "" + targetServerId);
		b.putString("comeFrom", "" + comeFrom);
		b.putString("is_tmp_account", "" + tmpAccountFlag);
		b.putString("warn_tmp_user_bind_min_time", "" + warnTmpUserBindMinTime);
		b.putString("source", "" + source);
		return b;
	}

}
