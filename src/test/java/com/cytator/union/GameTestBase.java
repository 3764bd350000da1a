/*
 * Before each test, clears SDK singletons and recorded Unity messages, starts the backend, puts
 * its URL into the application meta-data, and then builds the activity; after each test it stops
 * the backend. Subclasses wait for asynchronous results with waitFor or settle, which run the main
 * looper between short sleeps. They reach the UI through topWindow, viewWithText and click, which
 * look only at the latest dialog that is showing.
 */
package com.cytator.union;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;
import com.welvaren.backend.SdkBackend;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.Callable;

/**
 * Starts the backend stand-in, points the SDK at it as the start does, and launches the game activity.
 */
public abstract class GameTestBase {

	protected SdkBackend backend;
	protected UnityMainActivity activity;

	@Before
	public void startGame() throws Exception {
		// Runs before the activity is built, so the start creates its singletons anew instead of
		// reusing the previous test's.
		resetSingletons();
		UnityPlayer.messages.clear();
		backend = new SdkBackend();
		backend.start();
		Context app = RuntimeEnvironment.getApplication();
		// Set before buildActivity so that the activity's start picks up the backend URL, as
		// GameDataLogTest checks.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
				.putString("com.welvaren.baseUrl", backend.baseUrl());
		// setup() takes the activity through creation to a resumed, visible state.
		activity = Robolectric.buildActivity(UnityMainActivity.class).setup().get();
		// Runs the work the start posted to the main looper.
		idle();
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** Singletons of the SDK outlive a test in Robolectric's class loader; each test starts with none. */
	private static void resetSingletons() throws Exception {
		// A name that does not resolve makes Class.forName throw, which fails every test during
		// setup.
		String[] names = { "com.welvaren.sdk.base.model.DeviceInfo", "com.welvaren.datalog.WelvarenDataLog",
				"com.welvaren.net.Welvaren", "com.welvaren.net.Plugin", "com.welvaren.sdk.base.login.LoginManager",
				"com.welvaren.sdk.base.diagnose.NetworkDiagnoser", "com.welvaren.sdk.base.diagnose.NetworkTool",
				"com.welvaren.sdk.base.diagnose.TemplateDownloader", "com.welvaren.sdk.base.share.FBLeaderBoardsFriends",
				"com.welvaren.sdk.base.share.FBLog", "com.welvaren.sdk.pay.channel.GoodGamesPayManager",
				"com.welvaren.sdk.pay.channel.GoogleWalletManager", "com.welvaren.sdk.pay.channel.PayChannelRegistry",
				"com.welvaren.sdk.pay.channel.PayConfigManager", "com.welvaren.sdk.pay.channel.PaymentManager",
				"com.welvaren.sdk.pay.ui.CardPayManager", "com.welvaren.sdk.pay.ui.GoogleWalletManager",
				"com.welvaren.sdk.pay.ui.MolEwPay", "com.welvaren.sdk.pay.ui.MolPcPay", "com.welvaren.sdk.pay.ui.MolReporter",
				"com.welvaren.sdk.pay.ui.MyCardPayManager", "com.welvaren.sdk.pay.ui.PayChannelDialog",
				"com.welvaren.sdk.pay.ui.PayChannelRegistry", "com.welvaren.sdk.pay.ui.PayConfigManager",
				"com.welvaren.sdk.pay.ui.PaypalPayment" };
		for (String name : names) {
			Class<?> type = Class.forName(name);
			for (Field field : type.getDeclaredFields()) {
				// Only static fields whose declared type is exactly the class itself are cleared;
				// other static state stays as it was.
				if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
					// setAccessible lets reflection write fields that are private.
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
	}

	/**
	 * Runs the main-looper tasks that are due now; delayed tasks stay queued.
	 */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, while worker threads answer. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// Twenty seconds from now; the condition is checked before the deadline each round, so one
		// last check runs even when time is up.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			// The 20 ms sleep gives worker threads time to post their answers.
			Thread.sleep(20);
		}
	}

	/** Lets answers already on their way arrive. */
	protected static void settle(long millis) throws Exception {
		// Unlike waitFor, this always runs for the full time; settle(200), for example, pumps
		// about ten rounds and then idles once more.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			idle();
			Thread.sleep(20);
		}
		idle();
	}

	protected static View topWindow() {
		Dialog top = ShadowDialog.getLatestDialog();
		// Null when no dialog has been shown or the latest one is closed, which makes every lookup
		// return null.
		return top != null && top.isShowing() ? top.getWindow().getDecorView() : null;
	}

	/** The shown view whose text is the given one, in the window on top. */
	protected static TextView viewWithText(View root, String text) {
		if (root == null || !root.isShown()) {
			return null;
		}
		// Only the text is compared, not the hint, unlike the find helper in
		// FacebookAssistantTest.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = viewWithText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	protected static void click(String text) {
		TextView view = viewWithText(topWindow(), text);
		// Fails with the text in the message when no shown view carries that text.
		assertTrue("no view " + text, view != null);
		view.performClick();
		idle();
	}

	protected int messageCount(String message) {
		int n = 0;
		// Iterates while holding the list's monitor, the same lock that assertEntered takes.
		synchronized (UnityPlayer.messages) {
			for (String m : UnityPlayer.messages) {
				// Counts every message containing the text anywhere, so "SDKLoginSuccess" also
				// matches messages that carry arguments.
				n += m.contains(message) ? 1 : 0;
			}
		}
		return n;
	}
}
