// Stand-in for the Facebook SDK's sign-in (a sign-in service, not rebuilt): signs in the user of
// the stand-in's data file (see com.facebook.FacebookSdk) and answers on the main looper; with no
// data file it answers cancel.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;

import java.util.Collection;

public class LoginManager {

	private static LoginManager instance;
	private FacebookCallback<LoginResult> callback;

	public static LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
	}

	/**
	 * The CallbackManager is ignored; in the Facebook SDK results arrive through it.
	 */
	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callback = callback;
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		final FacebookCallback<LoginResult> target = callback;
		final AccessToken token = FacebookSdk.userToken();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (target == null) {
					return;
				}
				if (token == null) {
					target.onCancel();
				} else {
					AccessToken.setCurrentAccessToken(token);
					target.onSuccess(new LoginResult(token));
				}
			}
		});
	}
}
