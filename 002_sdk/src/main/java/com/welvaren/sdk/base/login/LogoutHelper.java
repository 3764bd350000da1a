/*
 * Keeps an application context for OrderSubmitTask, and on logout clears the current user and
 * notifies an optional listener.
 */
package com.welvaren.sdk.base.login;

import android.content.Context;

import com.welvaren.net.WelvarenLogoutListener;

public class LogoutHelper {
	// OrderSubmitTask 使用的上下文
	static Context context = null;

	public static void clear(Context ctx) {
		// The application context is stored instead of ctx, so the static field does not keep the
		// calling Activity alive.
		context = ctx.getApplicationContext();
	}

	public static void logout(Context ctx) {
		clear(ctx);
	}

	public static void logout(Context ctx, WelvarenLogoutListener listener) {
		// ctx is not read here; only LoginManager's current user is cleared before the listener is
		// called.
		LoginManager.getInstance().clearCurrentUser();
		if (listener != null) {
			listener.onLogout();
		}
	}
}
