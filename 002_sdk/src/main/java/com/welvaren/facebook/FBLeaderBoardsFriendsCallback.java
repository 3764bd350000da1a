/*
 * Answers from FBLeaderBoardsFriends: the raw friends JSON, which Welvaren treats as an error when
 * it is null; a platform-user mapping; or an error.
 */
package com.welvaren.facebook;

import com.welvaren.net.User;
import com.welvaren.net.WelvarenError;

import org.json.JSONObject;

public interface FBLeaderBoardsFriendsCallback {

	void onFacebookGetFriendsList(JSONObject friends);

	void onFacebookMapToPlatformUser(User user);

	void onFacebookError(WelvarenError error);
}
