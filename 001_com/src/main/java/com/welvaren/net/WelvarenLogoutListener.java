/*
 * Single-method callback for a logout notification.
 */
package com.welvaren.net;

public interface WelvarenLogoutListener {

	void onLogout();
}
