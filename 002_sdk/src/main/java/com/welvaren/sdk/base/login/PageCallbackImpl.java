/*
 * Implements the empty PageCallback and only keeps the manager reference.
 */
package com.welvaren.sdk.base.login;

class PageCallbackImpl implements PageCallback {
	final LoginManager manager;

	PageCallbackImpl(LoginManager manager) {
		this.manager = manager;
	}
}
