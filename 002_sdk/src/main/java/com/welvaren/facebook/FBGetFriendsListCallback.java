/*
 * Result of Welvaren.getFBfriendsList: a list of FBFriend, no friends, or an error.
 */
package com.welvaren.facebook;

import java.util.ArrayList;

public interface FBGetFriendsListCallback {

	void ongetListSuccess(ArrayList fbFriends);

	void ongetListNull();

	void ongetListError();
}
