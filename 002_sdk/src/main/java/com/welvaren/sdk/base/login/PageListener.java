/*
 * Defines the callbacks FormPage uses to navigate and to read, remove or log in with stored
 * accounts.
 */
package com.welvaren.sdk.base.login;

import com.welvaren.sdk.base.model.AuthSession;

import java.util.ArrayList;

interface PageListener {

	void showRegister();

	void showPassword();

	void showGuest();

	void back();

	ArrayList getAccounts();

	void removeAccount(String userName);

	void loginWithAccount(AuthSession user);
}
