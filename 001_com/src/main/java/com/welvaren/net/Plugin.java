package com.welvaren.net;

import android.app.Activity;

import com.facebook.CallbackManager;

/**
 * The customer-service assistant.
 */
public class Plugin {

	private static Plugin instance;

	public static synchronized Plugin getInstance() {
		if (instance == null) {
			instance = new Plugin();
		}
		return instance;
	}

	public void show(Activity activity, CallbackManager callbackManager) {
	}
}
