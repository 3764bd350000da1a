/*
 * Lists the actions a page can raise: enter the game, switch account, Facebook login and guest
 * binding.
 */
package com.welvaren.sdk.base.login;

interface PageEventListener {

	void onEnterGame();

	void onSwitchAccount();

	void onFacebook();

	void onBindAccount();
}
