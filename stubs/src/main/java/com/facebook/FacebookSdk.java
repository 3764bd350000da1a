// Stand-in for the Facebook SDK (a sign-in service, not rebuilt). Its account comes from a JSON
// data file named by the system property "facebook.data":
// {"app_id":…, "user_id":…, "token":…, "graph":{"<path>":<answer>, …}}. With no such file,
// sign-in answers cancel and Graph requests answer null.
package com.facebook;

import android.content.Context;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FacebookSdk {

	/**
	 * Does nothing here; the Facebook SDK sets itself up on this call.
	 */
	public static void sdkInitialize(Context context) {
	}

	/** The signed-in user of the data file, or null when there is none. */
	public static AccessToken userToken() {
		JSONObject data = data();
		if (data == null) {
			return null;
		}
		return new AccessToken(data.optString("token"), data.optString("app_id"), data.optString("user_id"));
	}

	static JSONObject data() {
		String file = System.getProperty("facebook.data");
		if (file == null || !Files.exists(Paths.get(file))) {
			return null;
		}
		try {
			return new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new FacebookException(e.toString());
		}
	}
}
