/*
 * Tests event alarms: openEvent reads an XML file of events and arms AlarmManager alarms whose
 * intents carry each event's fields, BootReceiver arms them again, and EventReceiver posts a
 * notification only when the alarm's hour and minute are current and another app is in front.
 * eventFile writes such files from comma-separated rows.
 */
package com.cytator.union.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.cytator.union.UnityMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventNotificationTest {

	/**
	 * One day in milliseconds, kept as long so 7 * DAY and the trigger-time sums stay long.
	 */
	private static final long DAY = 24 * 3600 * 1000L;

	private UnityMainActivity activity;
	private ShadowAlarmManager alarms;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(UnityMainActivity.class).setup().get();
		alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
	}

	private String eventFile(String... events) throws Exception {
		StringBuilder xml = new StringBuilder("<events>");
		for (String event : events) {
			// Fields in order: title, hour, min, day, month, type, close; content is always "c",
			// e.g. "weekly,10,30,3,0,2,0" is hour 10, minute 30, day 3, type 2.
			String[] v = event.split(",");
			xml.append("<event><title>").append(v[0]).append("</title><content>c</content><hour>").append(v[1])
					.append("</hour><min>").append(v[2]).append("</min><day>").append(v[3]).append("</day><month>")
					.append(v[4]).append("</month><type>").append(v[5]).append("</type><close>").append(v[6])
					.append("</close></event>");
		}
		// Written to a temp file whose path is passed to openEvent.
		File file = File.createTempFile("events", ".xml");
		Files.write(file.toPath(), xml.append("</events>").toString().getBytes("UTF-8"));
		return file.getPath();
	}

	private Calendar at(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		return c;
	}

	@Test
	public void bundledEventsWhenTheFileIsMissing() {
		activity.openEvent("/no/such/events.xml");
		// A missing file falls back to events that arm three alarms.
		assertEquals(3, alarms.getScheduledAlarms().size());
	}

	@Test
	public void eventRulesOfTheGivenFile() throws Exception {
		Calendar midnight = at(System.currentTimeMillis());
		midnight.set(Calendar.HOUR_OF_DAY, 0);
		midnight.set(Calendar.MINUTE, 0);
		midnight.set(Calendar.SECOND, 0);
		midnight.set(Calendar.MILLISECOND, 0);
		// Five events of types 1 to 4; "past" is 1 January at 00:00 and "future" 31 December at
		// 23:59, both type 3.
		activity.openEvent(eventFile("daily,0,0,0,0,1,0", "weekly,10,30,3,0,2,0", "past,0,0,1,1,3,0",
				"future,23,59,31,12,3,0", "idle,0,0,3,0,4,0"));
		// openEvent stores the login time the type-4 event counts its days from.
		long loginTime = activity.getSharedPreferences(activity.getPackageName(), 0).getLong("loginTime", 0);

		List<ShadowAlarmManager.ScheduledAlarm> list = alarms.getScheduledAlarms();
		// Four alarms: the past date arms none.
		assertEquals(4, list.size());
		for (ShadowAlarmManager.ScheduledAlarm alarm : list) {
			Intent intent = shadowOf(alarm.operation).getSavedIntent();
			String title = intent.getStringExtra("title");
			if (title.equals("daily")) {
				// 00:00 today is past, so the first alarm is tomorrow's
				assertEquals(midnight.getTimeInMillis() + DAY, alarm.triggerAtTime);
				assertEquals(DAY, alarm.interval);
			} else if (title.equals("weekly")) {
				// day 3 is Wednesday
				assertEquals(Calendar.WEDNESDAY, at(alarm.triggerAtTime).get(Calendar.DAY_OF_WEEK));
				assertEquals(10, at(alarm.triggerAtTime).get(Calendar.HOUR_OF_DAY));
				assertEquals(7 * DAY, alarm.interval);
			} else if (title.equals("future")) {
				assertEquals(Calendar.DECEMBER, at(alarm.triggerAtTime).get(Calendar.MONTH));
				assertEquals(31, at(alarm.triggerAtTime).get(Calendar.DAY_OF_MONTH));
			} else {
				assertEquals("idle", title);
				// A type-4 event fires its day count, here 3, after the stored login time.
				assertEquals(loginTime + 3 * DAY, alarm.triggerAtTime);
			}
		}

		// close 1 cancels the alarm held under the event's id
		activity.openEvent(eventFile("daily,0,0,0,0,1,1"));
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			assertTrue(!"daily".equals(shadowOf(alarm.operation).getSavedIntent().getStringExtra("title")));
		}
	}

	@Test
	public void bootReArmsTheAlarms() throws Exception {
		activity.openEvent(eventFile("daily,12,0,0,0,1,0"));
		AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		// Cancelling the only alarm leaves none armed.
		am.cancel(alarms.getScheduledAlarms().get(0).operation);
		assertEquals(0, alarms.getScheduledAlarms().size());
		// The boot receiver arms the event again without being given the file.
		new BootReceiver().onReceive(activity.getApplicationContext(), new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(1, alarms.getScheduledAlarms().size());
	}

	private Intent alarm(int type, long offsetMinutes) {
		// The intent's hour and minute are now plus the offset, so an offset of 0 matches the
		// current time.
		Calendar when = at(System.currentTimeMillis() + offsetMinutes * 60000);
		Intent intent = new Intent(EventReceiver.ACTION_EVENT_ALARM);
		// The id becomes the notification's id, read back below as 7.
		intent.putExtra("id", 7);
		intent.putExtra("title", "Daily reward");
		intent.putExtra("content", "ready");
		intent.putExtra("type", type);
		intent.putExtra("hour", when.get(Calendar.HOUR_OF_DAY));
		intent.putExtra("min", when.get(Calendar.MINUTE));
		return intent;
	}

	private void topApp(String packageName) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(packageName, packageName + ".Main");
		ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		// Sets the running task list so the given package is the one on top.
		shadowOf(am).setTasks(Arrays.asList(task));
	}

	@Test
	public void receiverNotifiesWhileAnotherAppIsInFront() {
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Context appContext = activity.getApplicationContext();

		topApp(activity.getPackageName());
		// With this app in front no notification is posted.
		new EventReceiver().onReceive(appContext, alarm(EventManager.EveryDayEvent, 0));
		assertEquals(0, shadowOf(nm).size());

		topApp("com.other.app");
		// With another app in front, an alarm set for ten minutes ahead is not current and posts
		// nothing.
		new EventReceiver().onReceive(appContext, alarm(EventManager.EveryDayEvent, 10));
		assertEquals(0, shadowOf(nm).size());
		new EventReceiver().onReceive(appContext, alarm(EventManager.EveryDayEvent, 0));
		assertEquals(1, shadowOf(nm).size());
		// The posted notification's ticker is the event's content.
		assertEquals("ready", shadowOf(nm).getNotification(7).tickerText);
	}
}
