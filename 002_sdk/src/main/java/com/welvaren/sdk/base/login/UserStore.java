/*
 * Keeps sessions and an account list as JSON strings in private SharedPreferences, using "user_"
 * plus the slot number (for example "user_1") for a session and "accounts" for the list. Every
 * write uses commit, so it has finished when the call returns. Each account change reloads the
 * whole list, edits it and writes it all back.
 */
package com.welvaren.sdk.base.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvaren.sdk.base.model.AuthSession;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本机保存的登录信息: two session slots (PRIMARY = guest, SECONDARY = other) and the account list,
 * newest first, one entry per user name (ignoring case).
 */
class UserStore {
	static final int SLOT_PRIMARY = 1;
	static final int SLOT_SECONDARY = 2;
	private static String prefsName = "user_store";
	private static String userKey = "user_";
	private static String accountsKey = "accounts";

	private SharedPreferences prefs;

	UserStore(Context context) {
		prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	/**
	 * Returns null when the slot was never set, was cleared, or holds text that is not valid JSON.
	 */
	AuthSession getUser(int slot) {
		String s = prefs.getString(userKey + slot, null);
		if (s == null) {
			return null;
		}
		try {
			return AuthSession.fromJson(new JSONObject(s));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	void setUser(AuthSession user, int slot) {
		if (user == null) {
			prefs.edit().remove(userKey + slot).commit();
		} else {
			prefs.edit().putString(userKey + slot, user.toJson().toString()).commit();
		}
	}

	/**
	 * A missing key parses as an empty array, and entries for which fromJson gives null are
	 * skipped. If parsing fails part-way, the entries read so far are still returned.
	 */
	ArrayList loadAccounts() {
		ArrayList<AuthSession> list = new ArrayList<AuthSession>();
		try {
			JSONArray array = new JSONArray(prefs.getString(accountsKey, "[]"));
			for (int i = 0; i < array.length(); i++) {
				AuthSession user = AuthSession.fromJson(array.getJSONObject(i));
				if (user != null) {
					list.add(user);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	void addAccount(AuthSession user) {
		ArrayList<AuthSession> list = loadAccounts();
		// Walks backwards so that removing an entry does not shift entries still to be checked.
		for (int i = list.size() - 1; i >= 0; i--) {
			if (list.get(i).username.equalsIgnoreCase(user.username)) {
				list.remove(i);
			}
		}
		// The new entry goes first; for example [Bob, alice] plus ALICE ends as [ALICE, Bob].
		list.add(0, user);
		saveAccounts(list);
	}

	void removeAccount(AuthSession user) {
		ArrayList<AuthSession> list = loadAccounts();
		for (int i = list.size() - 1; i >= 0; i--) {
			// Matches on userId rather than on the name, so only accounts with this id are
			// removed, whatever their names.
			if (list.get(i).userId.equals(user.userId)) {
				list.remove(i);
			}
		}
		saveAccounts(list);
	}

	void removeAccountByName(String userName) {
		ArrayList<AuthSession> list = loadAccounts();
		for (int i = list.size() - 1; i >= 0; i--) {
			if (list.get(i).username.equalsIgnoreCase(userName)) {
				list.remove(i);
			}
		}
		saveAccounts(list);
	}

	private void saveAccounts(ArrayList<AuthSession> list) {
		JSONArray array = new JSONArray();
		for (AuthSession user : list) {
			array.put(user.toJson());
		}
		prefs.edit().putString(accountsKey, array.toString()).commit();
	}
}
