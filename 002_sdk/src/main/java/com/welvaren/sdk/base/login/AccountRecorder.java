/*
 * Adds account names to a string set kept in the private SharedPreferences file bind_accounts;
 * recording the same name twice leaves one entry.
 */
package com.welvaren.sdk.base.login;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

// 记录本机绑定或 Facebook 登录过的帐号
class AccountRecorder {
	private static String prefsName = "bind_accounts";
	private static String namesKey = "names";

	private SharedPreferences prefs;

	AccountRecorder(Context context) {
		prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	void record(String username) {
		// The stored set is copied before adding, since a set returned by getStringSet must not be
		// modified in place.
		Set<String> names = new HashSet<String>(prefs.getStringSet(namesKey, new HashSet<String>()));
		names.add(username);
		prefs.edit().putStringSet(namesKey, names).commit();
	}
}
