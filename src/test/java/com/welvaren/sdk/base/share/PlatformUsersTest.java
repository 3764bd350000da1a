/*
 * Checks FBLeaderBoardsFriends.getPlatformUsers, which asks the test backend to map Facebook user
 * ids to platform accounts and reports the answer through the callback. A mapping arrives in
 * onFacebookMapToPlatformUser and a message answer in onFacebookError. The test first logs uid
 * 10002 in directly through HttpManager so the backend has an account for it; mapping two uids
 * then returns only that one. It then swaps Welvaren.clientKey so the request's signature no
 * longer matches, and restores the key in finally so later tests sign correctly.
 */
package com.welvaren.sdk.base.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cytator.union.GameTestBase;
import com.welvaren.facebook.FBLeaderBoardsFriendsCallback;
import com.welvaren.net.HttpManager;
import com.welvaren.net.User;
import com.welvaren.net.Welvaren;
import com.welvaren.net.WelvarenError;
import com.welvaren.net.WelvarenParameters;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** The mapping of Facebook friends to platform accounts (user/fb/map_to_plat_user) that a friends list starts. */
@RunWith(RobolectricTestRunner.class)
public class PlatformUsersTest extends GameTestBase {

	/**
	 * volatile because the callback may set these on another thread while map polls them.
	 */
	private volatile User user;
	private volatile WelvarenError error;

	private final FBLeaderBoardsFriendsCallback callback = new FBLeaderBoardsFriendsCallback() {
		@Override
		public void onFacebookGetFriendsList(JSONObject friends) {
		}

		@Override
		public void onFacebookMapToPlatformUser(User answer) {
			user = answer;
		}

		@Override
		public void onFacebookError(WelvarenError answer) {
			error = answer;
		}
	};

	private void map(String uids) throws Exception {
		// Both fields are reset first, so the wait ends only on this call's answer.
		user = null;
		error = null;
		FBLeaderBoardsFriends.getInstance().getPlatformUsers("100200300400500", uids, callback);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return user != null || error != null;
			}
		});
	}

	@Test
	public void theAccountsOfFacebookUsersAreAnsweredAndAMsgIsAnError() throws Exception {
		WelvarenParameters login = new WelvarenParameters();
		login.add("fb_uid", "10002");
		login.add("fb_token", "EAAtoken");
		login.add("fb_app_id", "100200300400500");
		HttpManager.openUrl(backend.baseUrl() + "user/fb/login", "GET", login, null);
		FBLeaderBoardsFriends.getInstance().setActivity(activity, null, callback);

		map("10002,10003");
		assertNull(error);
		assertEquals("{\"10002\":\"10001\"}", user.platformUsers.toString());

		String key = Welvaren.clientKey;
		Welvaren.clientKey = "another key";
		try {
			map("10002,10003");
		} finally {
			Welvaren.clientKey = key;
		}
		assertNull(user);
		assertEquals("bad signature", error.getMessage());
	}
}
