/*
 * Invite result. Welvaren.inviteFBfriends calls onFail for both a cancel and an error.
 */
package com.welvaren.facebook;

public interface FBInviteFriendsCallback {

	void onSuccess();

	void onFail();
}
