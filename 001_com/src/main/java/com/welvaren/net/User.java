package com.welvaren.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The platform accounts of Facebook users, as user/fb/map_to_plat_user answers them:
 * {"code":"0","content":{"<fb uid>":"<suid>", …}}, only the uids that have an account.
 */
public class User {

	public JSONObject platformUsers;

	/**
	 * Throws when the answer has no content object; a uid without an account is simply absent from
	 * it.
	 */
	public User(JSONObject json) throws JSONException {
		platformUsers = json.getJSONObject("content");
	}
}
