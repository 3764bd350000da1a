/*
 * Drives the game activity through Facebook friend listing, friend invites, the support assistant,
 * and Facebook login and binding, then checks the resulting Unity messages and backend log
 * records. Facebook answers come from a JSON file named by the facebook.data system property;
 * facebookData writes it and clearFacebookData removes the property after each test. Helpers find
 * views by text or hint in the dialog on top and press buttons once they appear.
 */
package com.cytator.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;
import com.welvaren.backend.SdkBackend;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.model.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class FacebookAssistantTest extends GameTestBase {

	/**
	 * Prefix of every message sent to the Unity object for Facebook plugin callbacks;
	 * messageCount(FB) counts all of them.
	 */
	private static final String FB = "UnitySendMessage FacebookPluginCBObj ";

	/**
	 * System properties last for the whole JVM, so without this step a later test would still find
	 * the previous test's Facebook data.
	 */
	@After
	public void clearFacebookData() {
		System.clearProperty("facebook.data");
	}

	/** Signs the Facebook stand-in's user 10001 in, with these Graph answers. */
	static void facebookData(JSONObject graph) throws Exception {
		// deleteOnExit removes the file when the JVM ends, not when the test ends.
		File file = File.createTempFile("facebook", ".json");
		file.deleteOnExit();
		// The "me" answer is put into the caller's graph object, which is changed in place.
		JSONObject data = new JSONObject().put("app_id", "100200300400500").put("user_id", "10001").put("token", "EAAtoken")
				.put("graph", graph.put("me", new JSONObject().put("id", "10001").put("token_for_business", "Ab10001")));
		Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
		System.setProperty("facebook.data", file.getPath());
	}

	/**
	 * Builds a "me/friends" Graph answer from id and name pairs, giving each friend a picture URL
	 * made from its id; an odd argument count fails with an index error on the last name.
	 */
	static JSONObject friends(String... idAndName) throws Exception {
		JSONArray list = new JSONArray();
		for (int i = 0; i < idAndName.length; i += 2) {
			JSONObject picture = new JSONObject().put("data", new JSONObject().put("url", "https://example.com/" + idAndName[i] + ".jpg"));
			list.put(new JSONObject().put("id", idAndName[i]).put("name", idAndName[i + 1]).put("picture", picture));
		}
		return new JSONObject().put("me/friends", new JSONObject().put("data", list));
	}

	private void waitForMessage(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return messageCount(text) > 0;
			}
		});
	}

	private void waitForView(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return find(topWindow(), text, TextView.class) != null;
			}
		});
	}

	/** The shown view of the kind whose text or hint is the given one. */
	private static <T extends TextView> T find(View root, String text, Class<T> kind) {
		// Hidden views and everything under them are skipped; the search is depth-first and
		// returns the first match.
		if (root == null || !root.isShown()) {
			return null;
		}
		if (kind.isInstance(root) && (text.equals(((TextView) root).getText().toString())
				|| text.equals(String.valueOf(((TextView) root).getHint())))) {
			return kind.cast(root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), text, kind);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private void press(String text) throws Exception {
		waitForView(text);
		// Waiting first makes sure the button exists before it is clicked; idle then runs the work
		// the click posted.
		find(topWindow(), text, Button.class).performClick();
		idle();
	}

	/**
	 * Opens the login dialog, picks the guest option, confirms, and waits until Unity receives the
	 * success message.
	 */
	private void asGuest() throws Exception {
		activity.login();
		waitForView("Play as guest");
		click("Play as guest");
		press("Enter game");
		waitForMessage("SDKLoginSuccess");
	}

	/** Unity entered the game as this account and uid, and nothing else of the login. */
	private void assertEntered(String account, String uid) {
		List<String> found = new ArrayList<String>();
		synchronized (UnityPlayer.messages) {
			for (String m : UnityPlayer.messages) {
				if (m.matches("UnitySendMessage SDKCBObj (SetAccount|SetUid|SDKLogin).*")) {
					// 26 characters is the length of "UnitySendMessage SDKCBObj ", so only the
					// method name and argument are kept.
					found.add(m.substring(26));
				}
			}
		}
		assertEquals(3, found.size());
		assertEquals("SetAccount " + account, found.get(0));
		assertEquals("SetUid " + uid, found.get(1));
		// A successful login ends with 32 lowercase hex digits, an underscore and a number.
		assertTrue(found.get(2), found.get(2).matches("SDKLoginSuccess [0-9a-f]{32}_\\d+"));
	}

	@Test
	public void friendsListReachesUnityJoinedBySeparators() throws Exception {
		// Two friends are given; the expected message joins each friend's id, name and picture URL
		// with "#,&" and separates friends with "@#$%!".
		facebookData(friends("10002", "Ann Lee", "10003", "Bo Chan"));
		activity.getFacebookFriendList();
		waitForMessage(FB + "OnGetListSuccess");
		// Exactly one Facebook message arrives, so no error or empty-list result came alongside
		// the success.
		assertEquals(1, messageCount(FB));
		assertTrue(UnityPlayer.messages.contains(FB + "OnGetListSuccess "
				+ "10002#,&Ann Lee#,&https://example.com/10002.jpg@#$%!10003#,&Bo Chan#,&https://example.com/10003.jpg"));
	}

	@Test
	public void cancelledSignInIsSilentAndAnEmptyOrMissingFriendsAnswerIsReported() throws Exception {
		// No facebook.data property is set at this point, and nothing may reach Unity within 200
		// ms.
		activity.getFacebookFriendList();
		settle(200);
		assertEquals(0, messageCount(FB));

		// An empty data array must be reported as OnGetListNull.
		facebookData(new JSONObject().put("me/friends", new JSONObject().put("data", new JSONArray())));
		activity.getFacebookFriendList();
		waitForMessage(FB + "OnGetListNull");

		// A graph with no "me/friends" answer must be reported as OnGetListError.
		facebookData(new JSONObject());
		activity.getFacebookFriendList();
		waitForMessage(FB + "OnGetListError");
		// Two messages in all, which means the first call added none.
		assertEquals(2, messageCount(FB));
	}

	@Test
	public void inviteReportsSuccessAndSendsOneSocialLog() throws Exception {
		asGuest();
		activity.LogSelectServer("7");
		// Two ids joined by "@%%$!" and two names joined by a comma; the social record below
		// expects social_sum 2.
		activity.inviteFacebookFriends("10002@%%$!10003", "Ann Lee,Bo Chan");
		waitForMessage(FB + "OnInviteSuccess");
		final List<SdkBackend.LogRecord> social = new ArrayList<SdkBackend.LogRecord>();
		// Polls the backend log until at least one social record has arrived, rebuilding the list
		// on each round.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				social.clear();
				for (SdkBackend.LogRecord record : backend.logs()) {
					if (record.type.equals("social")) {
						social.add(record);
					}
				}
				return social.size() > 0;
			}
		});
		assertEquals(1, social.size());
		assertEquals("{\"social_tool\":\"facebook\",\"social_type\":\"invite\",\"social_click\":\"1\",\"social_sum\":\"2\","
				+ "\"social_result\":\"1\"}", social.get(0).values.toString());
		// The common fields carry the server chosen above, the game id, this device's uid and the
		// logged-in user's uid.
		JSONObject common = social.get(0).common;
		assertEquals("7", common.getString("serverId"));
		assertEquals("YOUR_CLIENT_ID", common.getString("gameId"));
		assertEquals(DeviceInfo.getInstance(activity).deviceUid, common.getString("did"));
		assertEquals(LoginManager.getInstance().getCurrentUser().userId, common.getString("uid"));
	}

	@Test
	public void assistantNeedsAServerIdThenLoadsItsDataAndOpens() throws Exception {
		// With no server id yet, no dialog opens and only an error line is written.
		activity.showAssistant(3);
		assertEquals(1, messageCount("WriteLog error: when showing assistant, server id is empty!"));
		assertNull(topWindow());

		asGuest();
		activity.LogSelectServer("7");
		activity.showAssistant(3);
		waitForView("Customer service, server 7");
		assertNotNull(find(topWindow(), "How do I bind my guest account?\nOpen the login dialog and choose Bind Facebook or "
				+ "Bind account.\n\nMy top-up has not arrived.\nTop-ups arrive within 10 minutes. Tell us the order id if it "
				+ "takes longer.", TextView.class));
	}

	@Test
	public void facebookLoginFromTheAccountPageEntersTheGame() throws Exception {
		activity.login();
		waitForView("Register");
		click("Register");
		waitForView("Password");
		find(topWindow(), "Account", EditText.class).setText("alice01");
		find(topWindow(), "Password", EditText.class).setText("secret99");
		press("Register");
		waitForMessage("SDKLoginSuccess");
		// Cleared so that assertEntered sees only the three messages of the Facebook login.
		UnityPlayer.messages.clear();

		activity.login();
		// The Facebook data is written after login opens the dialog but before the Facebook button
		// is pressed.
		facebookData(new JSONObject());
		press("Log in with Facebook");
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return find(topWindow(), "fb_10001", EditText.class) != null;
			}
		});
		press("Enter game");
		waitForMessage("SDKLoginSuccess");
		// The expected uid is 10002, while the bind test below keeps the guest's uid 10001.
		assertEntered("fb_10001", "10002");
	}

	@Test
	public void facebookBindOfAGuestKeepsTheGuestUid() throws Exception {
		asGuest();
		UnityPlayer.messages.clear();

		activity.login();
		facebookData(new JSONObject());
		press("Bind to Facebook");
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return find(topWindow(), "fb_10001", EditText.class) != null;
			}
		});
		// Once the account is bound, the bind button is no longer shown.
		assertNull(find(topWindow(), "Bind to Facebook", Button.class));
		press("Enter game");
		waitForMessage("SDKLoginSuccess");
		// The account name becomes fb_10001, but the uid stays the guest's.
		assertEntered("fb_10001", "10001");
	}
}
