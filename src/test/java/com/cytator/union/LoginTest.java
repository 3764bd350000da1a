package com.cytator.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;
import com.welvaren.backend.SdkBackend;
import com.welvaren.net.DialogError;
import com.welvaren.net.Welvaren;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.sdk.LocalStrings;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.model.AuthSession;
import com.welvaren.sdk.base.model.DeviceInfo;
import com.welvaren.sdk.pay.ui.PayChannelRegistry;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * activity, backend, idle, waitFor, messageCount and viewWithText are not declared here and come
 * from GameTestBase; the Unity message list and the LoginManager singleton carry state from one
 * step of a test to the next.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends GameTestBase {

	/** The showing dialog on top: the login dialog, or the password error box over it. */
	private static View top() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// Walks from the newest shown dialog down, so a box shown over the login dialog wins;
		// dismissed dialogs stay in the shown list and are skipped by the isShowing check.
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i).isShowing()) {
				return dialogs.get(i).getWindow().getDecorView();
			}
		}
		// Null means no dialog is showing, which tests assert when a flow should have closed.
		return null;
	}

	/** The shown field whose hint, or the shown clickable view whose text, is the region's text for the key. */
	private static TextView find(View view, String text) {
		if (view == null || !view.isShown()) {
			return null;
		}
		// An EditText matches by hint, any other TextView only if clickable and its text matches,
		// so a plain label with a button's text is never taken; a null hint becomes "null" through
		// String.valueOf and matches no key.
		if (view instanceof EditText ? text.equals(String.valueOf(((EditText) view).getHint()))
				: view instanceof TextView && view.isClickable() && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		// Depth-first in child order, so the first match wins; hidden subtrees are cut off by the
		// isShown check on entry.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static TextView view(String key) {
		return find(top(), LocalStrings.get(key));
	}

	private static void tap(String key) {
		TextView view = view(key);
		// Failing here names the key instead of ending in a NullPointerException on the click.
		assertNotNull("no view " + key, view);
		view.performClick();
		idle();
	}

	private static void await(final String key) throws Exception {
		// Polls until the key's view is shown on the top dialog; needed after any tap that waits
		// on a backend answer.
		waitFor(() -> view(key) != null);
	}

	private static void submit(String name, String password, String button) {
		view("帐号").setText(name);
		// The password-retrieval page, whose button key is "确定", takes the second value in its
		// "邮箱" field; every other page puts it in the "密码" field.
		view(button.equals("确定") ? "邮箱" : "密码").setText(password);
		tap(button);
	}

	private static void back() {
		// A full back press, down then up, sent to whichever dialog is on top.
		top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	private void openLogin() throws Exception {
		activity.login();
		await("登录");
	}

	/** The next login() logs in from the stored session; its account page offers to switch. */
	private void switchAccount() throws Exception {
		activity.login();
		await("切换账号");
		tap("切换账号");
		await("登录");
	}

	private void awaitSuccess(final int count) throws Exception {
		// The count is cumulative over the test, so the n-th login of a test waits for n.
		waitFor(() -> messageCount("SDKLoginSuccess") >= count);
	}

	/** What Unity received from the SDK's login, as "method message". */
	private static List<String> unity() {
		List<String> found = new ArrayList<String>();
		// Locks the shared list while iterating, as messages may be appended from other threads.
		synchronized (UnityPlayer.messages) {
			for (String m : UnityPlayer.messages) {
				// Only the three login callbacks are kept, so other traffic does not shift the
				// indexes the tests use.
				if (m.matches("UnitySendMessage SDKCBObj (SetAccount|SetUid|SDKLogin).*")) {
					// Strips the prefix, e.g. "UnitySendMessage SDKCBObj SetAccount bob" becomes
					// "SetAccount bob".
					found.add(m.substring("UnitySendMessage SDKCBObj ".length()));
				}
			}
		}
		return found;
	}

	private static List<String> success(AuthSession user) {
		// Each login adds these three entries in this order, so the second login's are at indexes
		// 3 to 5 and the third's at 6 to 8.
		return Arrays.asList("SetAccount " + user.username, "SetUid " + user.userId,
				"SDKLoginSuccess " + user.suidSignStr + "_" + user.timestamp);
	}

	private static AuthSession user() {
		return LoginManager.getInstance().getCurrentUser();
	}

	/** Asks the backend stand-in directly, as another device would, with the values as a POST form. */
	private JSONObject ask(String path, String form) throws Exception {
		HttpURLConnection post = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
		// setDoOutput makes this a POST with the form as body; values are not URL-encoded, so test
		// names and passwords stay plain.
		post.setDoOutput(true);
		post.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		// getInputStream throws on an HTTP error status, which fails the test rather than
		// returning a body.
		try (InputStream in = post.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	private String register(String name, String password) throws Exception {
		// The new account's suid is read from the answer's content object.
		return ask("user/entry/register", "_a=reg&user_name=" + name + "&user_pwd=" + password).getJSONObject("content").getString("suid");
	}

	private String suidAtBackend(String name, String password) throws Exception {
		// The device uid is sent so that an empty name and password reach this device's guest
		// account.
		JSONObject answer = ask("user/entry/login", "_a=login&user_name=" + name + "&user_pwd=" + password
				+ "&did=" + DeviceInfo.getInstance(activity).deviceUid);
		// With no content the backend's code is returned as text, so a mismatch shows that code in
		// the assertion message.
		return answer.has("content") ? answer.getJSONObject("content").getString("suid") : "code " + answer.getString("code");
	}

	private static Object payStatic(String type, String name) throws Exception {
		// type picks the ui or the channel package; each holds its own PayConfigManager whose
		// private static field is read by reflection.
		Field field = Class.forName("com.welvaren.sdk.pay." + type + ".PayConfigManager").getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}

	/** A login's pay-config timer must not outlive its test (its tries would reach the next test's backend). */
	@After
	public void payConfigAnswered() throws Exception {
		// Tests with no login success skip the wait.
		if (messageCount("SDKLoginSuccess") > 0) {
			waitFor(() -> payStatic("ui", "refreshTimer") == null && payStatic("channel", "configTimer") == null);
		}
	}

	@Test
	public void newUserRegistersAndEnters() throws Exception {
		openLogin();
		tap("注册");
		submit("alice", "secret1", "注册");
		awaitSuccess(1);
		// Exactly one SetAccount, SetUid and success triple reached Unity.
		assertEquals(success(user()), unity());
		// The device's token maps to the same user at the backend, and the typed credentials log
		// into it too.
		assertEquals(user().userId, backend.userOfToken(user().accessToken));
		assertEquals(user().userId, suidAtBackend("alice", "secret1"));
		// The dialog is gone once the game has entered.
		assertNull(top());
	}

	@Test
	public void existingUserLogsInAndTheNextLoginNeedsNoTyping() throws Exception {
		String suid = register("bob", "secret1");
		openLogin();
		submit("bob", "secret1", "登录");
		awaitSuccess(1);
		AuthSession first = user();
		assertEquals(suid, first.userId);
		assertEquals(success(first), unity());

		// A session is now stored, so login shows the enter page with the name filled in instead
		// of asking for a password.
		activity.login();
		await("进入游戏");
		assertEquals("bob", view("帐号").getText().toString());
		tap("进入游戏");
		awaitSuccess(2);
		// Entering again gets a new token that still maps to the same account.
		assertNotEquals(first.accessToken, user().accessToken);
		assertEquals(suid, backend.userOfToken(user().accessToken));
		assertEquals(success(user()), unity().subList(3, 6));
	}

	@Test
	public void wrongPasswordShowsThePasswordErrorDialog() throws Exception {
		register("carol", "secret1");
		openLogin();
		submit("carol", "secret2", "登录");
		// The box is shown over the login dialog, so top() returns the box until it is dismissed.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(LocalStrings.get("帳號或密碼輸入錯誤"), shadowOf(box).getMessage().toString());
		assertEquals(LocalStrings.get("找回密碼"), box.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// The negative button dismisses the box, leaving the name and clearing the password, and
		// nothing reaches Unity.
		box.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(box.isShowing());
		assertEquals("carol", view("帐号").getText().toString());
		assertEquals("", view("密码").getText().toString());
		assertTrue(unity().isEmpty());
	}

	/** A refusal toasts at once, and the tip that goes with a request never shows. */
	private static void refused(String password) {
		// Counting before and after, with no idle, proves the toast came at once from this click.
		int toasts = ShadowToast.shownToastCount();
		view("密码").setText(password);
		view("注册").performClick();
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals(LocalStrings.get("请输入密码"), ShadowToast.getTextOfLatestToast());
		// The request tip text is absent, so no request was started.
		assertNull(viewWithText(top(), LocalStrings.get("登录中...")));
	}

	@Test
	public void passwordsOutsideSixToThirtyTwoAreRefusedBeforeAnyRequest() throws Exception {
		openLogin();
		tap("注册");
		view("帐号").setText("dave");
		// Five characters, one below the minimum of six.
		refused("12345");
		// Thirty-three characters, one over the maximum of thirty-two.
		refused("123456789012345678901234567890123");
		// Six characters, the lower bound, is accepted and registers.
		submit("dave", "123456", "注册");
		awaitSuccess(1);
		assertEquals(user().userId, suidAtBackend("dave", "123456"));
	}

	@Test
	public void namesAreOneIgnoringCase() throws Exception {
		String suid = register("Erin", "secret1");
		openLogin();
		tap("注册");
		// Registering the same name in other case is refused with the backend's toast text.
		submit("ERIN", "secret2", "注册");
		waitFor(() -> ShadowToast.shownToastCount() == 1);
		assertEquals("user name is taken", ShadowToast.getTextOfLatestToast());
		tap("返回");
		await("登录");
		// Logging in with yet another casing finds the account, and SetAccount reports the
		// spelling stored at registration.
		submit("eRIN", "secret1", "登录");
		awaitSuccess(1);
		assertEquals("SetUid " + suid, unity().get(1));
		assertEquals("SetAccount Erin", unity().get(0));
	}

	@Test
	public void guestLogin() throws Exception {
		openLogin();
		tap("游客登录");
		await("进入游戏");
		tap("进入游戏");
		awaitSuccess(1);
		// The guest session is marked temporary, yet Unity gets the same triple as a named login.
		assertTrue(user().isTmpAccount());
		assertEquals(success(user()), unity());
		// the stand-in keeps one guest account per device
		assertEquals(user().userId, suidAtBackend("", ""));
	}

	/** A platform login first (so the next auto-login shows the account page), then a guest login. */
	private AuthSession guestOnBindPage(String name) throws Exception {
		register(name, "secret1");
		openLogin();
		submit(name, "secret1", "登录");
		awaitSuccess(1);
		switchAccount();
		tap("游客登录");
		await("进入游戏");
		tap("进入游戏");
		awaitSuccess(2);
		AuthSession guest = user();
		assertTrue(guest.isTmpAccount());
		// The stored session is now the guest's, so auto-login shows the bind page.
		activity.login();
		await("绑定帐号");
		tap("绑定帐号");
		await("注册并绑定");
		// Returns the guest session with the register-and-bind page showing.
		return guest;
	}

	@Test
	public void guestBindsToANewAccount() throws Exception {
		AuthSession guest = guestOnBindPage("frank");
		submit("gina", "secret1", "注册并绑定");
		awaitSuccess(3);
		// Binding keeps the guest's userId and turns it into a named account, now the third
		// login's triple at indexes 6 to 8.
		assertEquals(guest.userId, user().userId);
		assertFalse(user().isTmpAccount());
		assertEquals(success(user()), unity().subList(6, 9));
		assertEquals("SetAccount gina", unity().get(6));
		// The new name and password log into the guest's suid.
		assertEquals(guest.userId, suidAtBackend("gina", "secret1"));
	}

	@Test
	public void guestBindsToAnExistingAccountByLoggingIn() throws Exception {
		AuthSession guest = guestOnBindPage("henry");
		String suid = register("ivan", "secret1");
		submit("ivan", "secret1", "登录并绑定");
		awaitSuccess(3);
		// Index 7 is the third login's SetUid, which is the existing account's suid rather than
		// the guest's.
		assertEquals("SetUid " + suid, unity().get(7));
		// the bound guest left the device; the next guest login there makes a new one
		assertNotEquals(guest.userId, suidAtBackend("", ""));
	}

	@Test
	public void passwordRetrievalByEmail() throws Exception {
		register("jack", "secret1");
		openLogin();
		tap("找回密码");
		await("邮箱");
		// An unknown account gets the backend's toast and stays on the page, so the next submit
		// reuses its fields.
		submit("nobody", "jack@mail.example", "确定");
		waitFor(() -> ShadowToast.shownToastCount() == 1);
		assertEquals("account not found", ShadowToast.getTextOfLatestToast());
		submit("jack", "jack@mail.example", "确定");
		// The notice is two localized strings joined with nothing between them.
		String notice = LocalStrings.get("信件已经寄至") + LocalStrings.get("请登录email信箱，按照信件内的提示重置您的密码。");
		waitFor(() -> viewWithText(top(), notice) != null);
		// The notice's confirm button returns to the login page, and nothing reaches Unity.
		tap("确定");
		await("登录");
		assertTrue(unity().isEmpty());
	}

	@Test
	public void backGoesToThePreviousPageThenCancels() throws Exception {
		openLogin();
		tap("注册");
		await("返回");
		// The first back leaves the register page for the previous page.
		back();
		await("游客登录");
		assertTrue(unity().isEmpty());
		back();
		// A second back on the first page cancels; the cancel carries an empty message, hence the
		// trailing space.
		assertEquals(Collections.singletonList("SDKLoginCancel "), unity());
		assertNull(top());
	}

	@Test
	public void theRegisterEntryOpensAFreshDialogThatBackCancels() throws Exception {
		openLogin();
		tap("注册");
		await("返回");
		final List<String> told = new ArrayList<String>();
		// registerAccount is called while the first dialog's register page is still up.
		LoginManager.getInstance().registerAccount(activity, new WelvarenDialogListener() {
			public void onComplete(Bundle values) {}
			public void onWelvarenException(WelvarenException e) {}
			public void onError(DialogError e) {}
			public void onCancel() {
				told.add("cancel");
			}
		});
		await("登录");
		// One back cancels the dialog opened by registerAccount and tells this listener once, and
		// no dialog is left showing.
		back();
		assertEquals("[cancel]", told.toString());
		assertNull(top());
	}

	@Test
	public void logoutRemovesTheStoredSession() throws Exception {
		register("kate", "secret1");
		openLogin();
		submit("kate", "secret1", "登录");
		awaitSuccess(1);
		final boolean[] told = { false };
		// The callback ran before logout returned, as told is checked without waiting.
		LoginManager.getInstance().logout(activity, () -> told[0] = true);
		assertTrue(told[0]);
		assertFalse(LoginManager.getInstance().isLoggedIn());
		openLogin();
		assertEquals("", view("帐号").getText().toString());
		tap("\u25BC");
		assertNull(view("kate"));
	}

	@Test
	public void storedAccountsNewestFirstOncePerNameRemovableAndTheGuestSlotFirst() throws Exception {
		register("lena", "secret1");
		register("mike", "secret1");
		openLogin();
		submit("lena", "secret1", "登录");
		awaitSuccess(1);
		switchAccount();
		submit("mike", "secret1", "登录");
		awaitSuccess(2);
		switchAccount();
		submit("lena", "secret1", "登录");
		awaitSuccess(3);
		switchAccount();
		tap("\u25BC");
		TextView lena = view("lena");
		// Each row holds the name at child 0 and a remove control at child 1; the row's parent
		// holds all rows.
		ViewGroup rows = (ViewGroup) lena.getParent().getParent();
		// lena logged in twice but has one row, and as the newest she comes first.
		assertEquals(2, rows.getChildCount());
		assertEquals(lena.getParent(), rows.getChildAt(0));
		assertEquals(view("mike").getParent(), rows.getChildAt(1));
		((ViewGroup) view("mike").getParent()).getChildAt(1).performClick();
		assertNull(view("mike"));
		// an entry with a stored session logs in without typing
		view("lena").performClick();
		await("进入游戏");
		tap("进入游戏");
		awaitSuccess(4);
		assertEquals("SetAccount lena", unity().get(9));
		// a guest takes the guest slot and clears the other; the next auto-login is the guest's
		switchAccount();
		tap("游客登录");
		await("进入游戏");
		tap("进入游戏");
		awaitSuccess(5);
		activity.login();
		await("绑定帐号");
		// The bind page shows the guest's name, so the guest took over auto-login.
		assertEquals(user().username, view("帐号").getText().toString());
		assertTrue(user().isTmpAccount());
	}

	@Test
	public void anUnknownSessionOnAutoLoginEndsOnTheLoginPage() throws Exception {
		register("nina", "secret1");
		openLogin();
		submit("nina", "secret1", "登录");
		awaitSuccess(1);
		// The first backend's pay-config timer must end before that backend stops, or its tries
		// would reach the new one.
		waitFor(() -> payStatic("ui", "refreshTimer") == null);
		// a backend that never issued the stored session answers invalid_token
		backend.stop();
		backend = new SdkBackend();
		backend.start();
		// Points the SDK at the new backend through the manifest metadata it reads the base URL
		// from.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.putString("com.welvaren.baseUrl", backend.baseUrl());
		activity.login();
		await("登录");
		assertEquals("", view("帐号").getText().toString());
		tap("\u25BC");
		assertNull(view("nina"));
		// Only the first login's three messages exist; the failed auto-login sent none and dropped
		// the stored entry.
		assertEquals(3, unity().size());
	}

	private void usePayConfig() throws Exception {
		// The file path is relative to the working directory the tests run in.
		backend.payConfigDesk.setPayConfig(new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/pay-config.json")),
				StandardCharsets.UTF_8)));
	}

	@Test
	public void theRegionsPayConfigIsLoadedAfterLogin() throws Exception {
		usePayConfig();
		register("olga", "secret1");
		openLogin();
		submit("olga", "secret1", "登录");
		waitFor(() -> PayChannelRegistry.getInstance().getGoogleWalletChannels() != null);
		// The ui registry gets the file's four Google wallet channels and the platform currency
		// after login.
		assertEquals(4, PayChannelRegistry.getInstance().getGoogleWalletChannels().length);
		assertEquals("USD", com.welvaren.sdk.pay.ui.PayConfigManager.platCurrency);

		// Re-initializing with the same client values and a different last argument makes the next
		// login load the channel package's config instead.
		Welvaren.init(activity, Welvaren.clientId, Welvaren.clientKey, Welvaren.googleKey, "5");
		activity.login();
		waitFor(() -> com.welvaren.sdk.pay.channel.PayChannelRegistry.getInstance().getGoogleChannels() != null);
		assertEquals(4, com.welvaren.sdk.pay.channel.PayChannelRegistry.getInstance().getGoogleChannels().length);
		assertEquals("USD", com.welvaren.sdk.pay.channel.PayConfigManager.channelCode);
	}

	/** The timer is java.util.Timer (real time): one failing try, then the next one a period (10 s) later answers. */
	@Test
	public void aFailedPayConfigTryIsRetriedTenSecondsLaterUntilOneAnswers() throws Exception {
		usePayConfig();
		final List<Long> tries = Collections.synchronizedList(new ArrayList<Long>());
		backend.onUser("pay/util/config", (request, uid) -> {
			tries.add(System.currentTimeMillis());
			if (tries.size() == 1) {
				throw new IllegalStateException("config store down");
			}
			return backend.payConfigDesk.answer(request, uid);
		});
		register("paul", "secret1");
		openLogin();
		submit("paul", "secret1", "登录");
		awaitSuccess(1);
		waitFor(() -> PayChannelRegistry.getInstance().getGoogleWalletChannels() != null);
		assertEquals(2, tries.size());
		long apart = tries.get(1) - tries.get(0);
		// A window of 9.5 to 12 seconds around the 10-second period allows for timer and
		// scheduling delay.
		assertTrue("apart " + apart, apart > 9500 && apart < 12000);
		// The timer is cleared once a try answers.
		assertNull(payStatic("ui", "refreshTimer"));
	}
}
