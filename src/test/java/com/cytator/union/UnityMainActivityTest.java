/*
 * Checks UnityMainActivity's bridge methods under Robolectric: SDK setup at launch, device facts,
 * the intents it starts, the alarm-based restart, resource lookup, Google Play Games and speech
 * calls, and the crash handler. Games, IatDemo and UnityPlayer record calls in static lists, and
 * launch clears them before each activity is built, so list indexes start at zero in every test.
 */
package com.cytator.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.games.Games;
import com.iflytek.voicedemo.IatDemo;
import com.unity3d.player.UnityPlayer;
import com.welvaren.sdk.base.model.DeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityMainActivityTest {

	private UnityMainActivity activity;

	@Before
	public void launch() {
		UnityPlayer.messages.clear();
		Games.calls.clear();
		IatDemo.calls.clear();
		// setup runs the activity through its start lifecycle, then idling runs work it posted to
		// the main looper.
		activity = Robolectric.buildActivity(UnityMainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startSetsUpTheSdk() {
		// Launch installs the crash handler as the default handler for uncaught exceptions.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashCaughtHandler);
		DeviceInfo info = DeviceInfo.getInstance(activity);
		assertEquals("YOUR_CLIENT_ID", info.gameId);
		assertEquals("6", info.platformId);
		assertEquals("6", activity.getSharedPreferences("language", 0).getString("language", null));
		// The speech SDK's first recorded call comes from launch.
		assertEquals("onCreate", IatDemo.calls.get(0));
	}

	@Test
	public void deviceInformation() {
		DeviceInfo info = DeviceInfo.getInstance(activity);
		assertEquals(info.deviceId, activity.getDeviceID());
		// Screen size is reported as width and height joined by "*".
		assertEquals(info.screenWidth + "*" + info.screenHeight, activity.getWeithAndHeight());
		assertEquals("android", activity.getOSName());
		assertEquals(Build.BRAND, activity.getPhoneBrand());
		assertEquals(Build.MODEL, activity.getPhoneType());
		assertEquals(Build.VERSION.RELEASE, activity.getOSVersion());
		// The IMSI comes back as the empty string here.
		assertEquals("", activity.getIMSI());
		assertNotNull(activity.getMemory());
		// a package whose manifest names no channel has the empty channel
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.remove("com.welvaren.channelId");
		// A new DeviceInfo is built so the changed metadata is read, rather than the instance made
		// at launch.
		assertEquals("", new DeviceInfo(activity).channelId);
	}

	@Test
	public void toastUrlSettingsAndExit() {
		activity.toast("hello");
		// Idles before reading, so a toast posted to the main looper has shown.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());

		activity.OpenUrlByBrowser("http://127.0.0.1/page");
		// The URL becomes the data of an ACTION_VIEW intent.
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1/page", view.getDataString());

		activity.gotoNetworkSetting();
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

		activity.releaseSDKAndExitApp();
		// Releasing the SDK finishes the activity.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void restartArmsTheLauncherAndFinishes() {
		long before = System.currentTimeMillis();
		activity.reStart();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// The relaunch is armed at least 1.5 s after the call, and its pending intent targets this
		// activity class.
		assertTrue(alarm.triggerAtTime >= before + 1500);
		Intent restart = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(UnityMainActivity.class.getName(), restart.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void resourceIdsAndBasePath() {
		assertEquals(R.drawable.notifi_icon, activity.getIdFromR("drawable", "notifi_icon"));
		// An unknown resource name gives -1 rather than throwing.
		assertEquals(-1, activity.getIdFromR("drawable", "missing"));
		activity.receiveBasePath("/data/game");
		// The base path is kept with a trailing slash added.
		assertEquals("/data/game/", UnityMainActivity.SAVE_PATH);
	}

	@Test
	public void googlePlayGames() {
		activity.openGoogleAchievementIntent();
		// Before connecting, opening achievements starts no activity.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());

		activity.connectGoogle();
		shadowOf(Looper.getMainLooper()).idle();
		// Connecting tells Unity OnConnected with an empty message.
		assertEquals("UnitySendMessage GooglePlayGameServiceCBObj OnConnected ", UnityPlayer.messages.get(0));
		activity.openGoogleAchievementIntent();
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shadowOf(activity).getNextStartedActivity().getAction());
		activity.openGoogleLeaderBoardIntent();
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", shadowOf(activity).getNextStartedActivity().getAction());
		activity.unlockAchievement("first");
		activity.incrementAchievement("hundred", 3);
		activity.submitLeaderboardScore("board", 42);
		assertEquals("[unlock first, increment hundred 3, submitScore board 42]", Games.calls.toString());

		activity.disconnectGoogle();
		assertEquals("UnitySendMessage GooglePlayGameServiceCBObj OnDisconnected ", UnityPlayer.messages.get(1));
		// A second disconnect sends nothing more, leaving two messages.
		activity.disconnectGoogle();
		assertEquals(2, UnityPlayer.messages.size());
	}

	@Test
	public void voiceCallsReachTheSpeechSdk() throws Exception {
		activity.StartToRecordVoice();
		activity.stopTalk();
		activity.PlayRecordVoice("a.wav");
		activity.PauseSound();
		activity.ContinueToPlaySound();
		activity.ReleaseSoundResource();
		// Each call is passed on in order after the launch's onCreate; PlayRecordVoice arrives as
		// playMusic with the file name.
		assertEquals("[onCreate, StartToRecordVoice, stopTalk, playMusic a.wav, PauseSound, ContinueToPlaySound, ReleaseSoundResource]",
				IatDemo.calls.toString());
	}

	@Test
	public void crashReportIsWrittenAndPassedOn() throws Exception {
		final List<Throwable> passedOn = new ArrayList<Throwable>();
		// This handler is installed before the activity is built, so the crash handler set at
		// launch passes crashes on to it.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread t, Throwable e) {
				passedOn.add(e);
			}
		});
		activity = Robolectric.buildActivity(UnityMainActivity.class).setup().get();
		File dir = Files.createTempDirectory("crash").toFile();
		// Crash reports are written under the base path, here a fresh temp directory.
		activity.receiveBasePath(dir.getPath());

		RuntimeException crash = new IllegalStateException("boom");
		// The handler is called directly instead of letting an exception escape the test thread.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

		assertSame(crash, passedOn.get(0));
		File[] reports = dir.listFiles();
		// One report file holds the exception text and the device model.
		assertEquals(1, reports.length);
		String report = new String(Files.readAllBytes(reports[0].toPath()), "UTF-8");
		assertTrue(report.contains("IllegalStateException: boom"));
		assertTrue(report.contains("model=" + Build.MODEL));
	}
}
