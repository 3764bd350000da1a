/*
 * Drives the SDK's network diagnosis end to end under Robolectric, with every host aimed at
 * loopback so that ping and traceroute give fixed answers. It covers checkNetwork and the
 * start-time checks, sendNetworkLog with its retry of unacknowledged logs, and each action of the
 * network tool dialog. Results are read back from the network_check records the test backend
 * received (filtered by checks), from shared preferences and from the dialog's views. The work
 * finishes off the main thread, so most steps first wait with waitFor for a record or a view
 * state. They then call waitHttp, which waits until the SDK's http threads have ended and idle has
 * run their callbacks on the main looper.
 */
package com.welvaren.sdk.base.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;

import com.cytator.union.GameTestBase;
import com.welvaren.backend.DiagnoseDesk;
import com.welvaren.backend.SdkBackend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** checkNetwork, sendNetworkLog and the network tool dialog, on loopback with real ping. */
@RunWith(RobolectricTestRunner.class)
public class NetworkDiagnosisTest extends GameTestBase {

	/**
	 * One element per diagnose upload that script's handler accepted, each holding that upload's
	 * network_check array, in arrival order. The list is synchronized so the handler and the test
	 * thread can both use it.
	 */
	private final List<JSONArray> sent = Collections.synchronizedList(new ArrayList<JSONArray>());
	/**
	 * Set by showTool. The telnet helper and the tool tests reach the dialog's views through it,
	 * so showTool must run before them.
	 */
	private NetworkTool tool;

	@Before
	public void loopbackCommonHost() {
		// commonHost is the second host each check compares against, filling the resultcommon
		// fields. Pointing it at loopback keeps every check local.
		DiagnoseConfig.commonHost = "127.0.0.1";
	}

	@After
	public void restoreCommonHost() {
		// The field is static, so it is put back here and does not carry into later tests.
		DiagnoseConfig.commonHost = "google.com";
	}

	/**
	 * Collects, in the order received, the values of backend log records of type network_check
	 * whose recordtype is 1. When operate is given, only records with that operate (DNS, PING,
	 * TRACEROUTE or TELNET) are kept; null keeps any.
	 */
	private List<JSONObject> checks(String operate) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (SdkBackend.LogRecord record : backend.logs()) {
			if (record.type.equals("network_check") && record.values.optInt("recordtype ") == 1
					&& (operate == null || operate.equals(record.values.optString("operate")))) {
				found.add(record.values);
			}
		}
		return found;
	}

	/**
	 * An absent key reads as an empty string, so an empty result means either never stored or
	 * cleared.
	 */
	private String pref(String file, String key) {
		return activity.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
	}

	/** Waits until every request of the SDK's HTTP client has answered, then runs its callbacks. */
	private static void waitHttp() throws Exception {
		// The poll ends only when no live thread is named http. idle then drains the main looper,
		// so callbacks posted by those requests have run before the caller asserts.
		waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("http") && t.isAlive()));
		idle();
	}

	/**
	 * Holds once at least count records match, so more than count also passes. Tests that need an
	 * exact number assert the size afterwards.
	 */
	private void waitChecks(String operate, int count) throws Exception {
		waitFor(() -> checks(operate).size() >= count);
		waitHttp();
	}

	/** log/upload answers the given bodies in turn ("fail": HTTP 500) and keeps the diagnose records sent. */
	private void script(String... answers) {
		// Answers are used in order, one per diagnose upload. Once the queue is empty, poll gives
		// null and that null is passed on as the body.
		final ArrayDeque<String> queue = new ArrayDeque<String>(Arrays.asList(answers));
		backend.on("log/upload", request -> {
			// Only uploads whose data carries a network_check array are counted. Any other log
			// upload is answered with code 1 and does not use up a scripted answer.
			JSONArray records = new JSONObject(request.get("data")).getJSONObject("data").optJSONArray("network_check");
			if (records == null) {
				return new SdkBackend.Answer("{\"code\":\"1\"}", "other log");
			}
			sent.add(records);
			String body = queue.poll();
			// A fail entry throws, so the request itself fails instead of returning a body; the
			// record was still added to sent just before.
			if ("fail".equals(body)) {
				throw new IllegalStateException("refused");
			}
			return new SdkBackend.Answer(body, "scripted");
		});
	}

	private String sentField(int request, String key) throws Exception {
		return field(sent.get(request), key);
	}

	/**
	 * Joins one key's value from each record, in array order, with commas. For example, records
	 * with logtype b then a give b,a, and an empty array gives an empty string.
	 */
	private static String field(JSONArray records, String key) throws Exception {
		String values = "";
		for (int i = 0; i < records.length(); i++) {
			values += (i == 0 ? "" : ",") + records.getJSONObject(i).getString(key);
		}
		return values;
	}

	/**
	 * show posts its UI work, so idle runs that work before any view of the dialog is touched.
	 */
	private NetworkTool showTool() {
		tool = NetworkTool.getInstance();
		tool.show(activity);
		idle();
		return tool;
	}

	/**
	 * Binds an ephemeral loopback port and closes it at once, which gives a port number that had a
	 * listener a moment before and now has none.
	 */
	private static int closedPort() throws Exception {
		ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		socket.close();
		return socket.getLocalPort();
	}

	/** Runs the telnet action on a port and waits until its TELNET record is uploaded. */
	private void telnet(int port, int records) throws Exception {
		tool.portText.setText(String.valueOf(port));
		tool.telnetButton.performClick();
		// The action has finished once infoText holds a result and the progress dialog is gone.
		waitFor(() -> tool.infoText.getText().length() > 0 && !tool.progressDialog.isShowing());
		// Sums both places a TELNET upload can be seen: the backend's records and the uploads kept
		// by script. The helper therefore works with or without script, and callers pass the
		// running total they expect.
		waitFor(() -> checks("TELNET").size() + sent.size() >= records);
		waitHttp();
	}

	@Test
	public void checkNetworkRunsDnsPingAndTraceAndUploadsOneRecordEach() throws Exception {
		activity.checkNetwork("127.0.0.1");
		// One checkNetwork call yields three records: DNS, PING and TRACEROUTE.
		waitChecks(null, 3);
		JSONObject dns = checks("DNS").get(0), ping = checks("PING").get(0), trace = checks("TRACEROUTE").get(0);
		for (JSONObject record : checks(null)) {
			assertEquals(1, record.getInt("resultsource "));
			assertEquals(1, record.getInt("apisource"));
			assertEquals("127.0.0.1", record.getString("hosttest"));
		}
		assertEquals("127.0.0.1", dns.getString("resulttest"));
		assertEquals("127.0.0.1", dns.getString("resultcommon"));
		assertTrue(ping.getString("resulttest").contains("bytes from 127.0.0.1"));
		assertEquals("0%", ping.getString("resulttest1"));
		assertTrue(ping.getString("resultcommon").contains("bytes from 127.0.0.1"));
		assertTrue(trace.getString("resulttest").startsWith("1  127.0.0.1"));
		assertEquals("1", trace.getString("resulttest2"));
		assertEquals("1", trace.getString("resultcommon2"));
		// Nothing is left under the check key once the uploads have been answered.
		assertEquals("", pref("check_log_base", "check"));

		long stored = activity.getSharedPreferences("CHECKTIME", 0).getLong("OLDCHECKTIME_GAME", 0);
		// A second call right after the first is throttled: the stored time does not move and,
		// within 300 ms, no new records appear.
		activity.checkNetwork("127.0.0.1");
		settle(300);
		assertEquals(stored, activity.getSharedPreferences("CHECKTIME", 0).getLong("OLDCHECKTIME_GAME", 0));
		assertEquals(3, checks(null).size());
	}

	@Test
	public void theGameCheckRunsAtMostEveryFiveMinutesAndTheSdkCheckEveryThirty() throws Exception {
		SharedPreferences times = activity.getSharedPreferences("CHECKTIME", 0);
		long now = System.currentTimeMillis();
		// 299000 ms is one second short of five minutes, and 1799000 ms is one second short of
		// thirty. Neither check is due yet, so neither stored time moves.
		times.edit().putLong("OLDCHECKTIME_GAME", now - 299000).putLong("OLDCHECKTIME_SDK", now - 1799000).commit();
		NetworkDiagnoser.getInstance().checkGameOnStart(activity, "127.0.0.1");
		NetworkDiagnoser.getInstance().checkSdkOnStart(activity, "127.0.0.1");
		assertEquals(now - 299000, times.getLong("OLDCHECKTIME_GAME", 0));
		assertEquals(now - 1799000, times.getLong("OLDCHECKTIME_SDK", 0));

		// At exactly 300000 ms the game check is due and runs, giving three records.
		times.edit().putLong("OLDCHECKTIME_GAME", now - 300000).commit();
		NetworkDiagnoser.getInstance().checkGameOnStart(activity, "127.0.0.1");
		waitChecks(null, 3);
		times.edit().putLong("OLDCHECKTIME_SDK", now - 1800000).commit();
		NetworkDiagnoser.getInstance().checkSdkOnStart(activity, "127.0.0.1");
		waitChecks(null, 6);
		List<JSONObject> all = checks(null);
		assertEquals(6, all.size());
		for (int i = 0; i < 6; i++) {
			// The first three records come from the game check and carry apisource 1. The last
			// three come from the SDK check and carry 0.
			assertEquals(i < 3 ? 1 : 0, all.get(i).getInt("apisource"));
		}
		// A check that runs stores the time it ran, so the SDK time is now at least the test's
		// start time.
		assertTrue(times.getLong("OLDCHECKTIME_SDK", 0) >= now);
	}

	@Test
	public void sendNetworkLogUploadsOneGameLogRecord() throws Exception {
		activity.sendNetworkLog("127.0.0.1", "t", "d");
		// Game log records are those whose recordtype is 0. The default of 1 keeps records without
		// the field out of the match.
		waitFor(() -> backend.logs().stream().anyMatch(r -> r.values.optInt("recordtype ", 1) == 0));
		waitHttp();
		List<JSONObject> logs = new ArrayList<JSONObject>();
		backend.logs().stream().filter(r -> r.values.optInt("recordtype ", 1) == 0).forEach(r -> logs.add(r.values));
		assertEquals(1, logs.size());
		assertEquals("127.0.0.1", logs.get(0).getString("logtest "));
		assertEquals("t", logs.get(0).getString("logtype"));
		assertEquals("d", logs.get(0).getString("logdetail"));
		assertEquals(1, logs.get(0).getInt("resultsource "));
		// Both game log preferences are empty after the upload was accepted, so nothing waits for
		// a resend.
		assertEquals("", pref("game_log_base", "game_log"));
		assertEquals("", pref("game_log_base", "game_log_send"));
	}

	@Test
	public void aGameLogNotAnsweredWithCodeOneIsKeptAndSentWithTheNext() throws Exception {
		// Trace of the answers: a fails, so a is kept and sent again with b. b,a gets code 0,
		// which is not 1, so both are kept. c,b,a gets code 1 and the pending list clears. d gets
		// a body with no code and is kept. e,d fails and is kept. The newest record comes first in
		// each upload.
		script("fail", "{\"code\":\"0\"}", "{\"code\":\"1\"}", "{\"msg\":\"no code\"}", "fail");
		String[] types = { "a", "b", "c", "d", "e" };
		String[] expectSent = { "a", "b,a", "c,b,a", "d", "e,d" };
		String[] expectPending = { "a", "b,a", "", "d", "e,d" };
		for (int i = 0; i < types.length; i++) {
			GameLogReporter.saveLog(activity, "127.0.0.1", types[i], "x");
			final int count = i + 1;
			// Each saveLog leads to one upload, so upload i belongs to log i.
			waitFor(() -> sent.size() == count);
			waitHttp();
			assertEquals(expectSent[i], sentField(i, "logtype"));
			String pending = pref("game_log_base", "game_log_send");
			// The pending preference holds a JSON array of the records not yet acknowledged; empty
			// means every record was accepted.
			assertEquals(expectPending[i], pending.isEmpty() ? "" : field(new JSONArray(pending), "logtype"));
		}
	}

	@Test
	public void toolPingShowsThePingAndUploadsAPingRecordAndDoubleBackClosesTheWait() throws Exception {
		showTool().pingButton.performClick();
		idle();
		// Back is sent twice: the first press leaves the wait dialog showing and the second
		// dismisses it.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		assertTrue(tool.progressDialog.isShowing());
		tool.progressDialog.dispatchKeyEvent(back);
		assertTrue(tool.progressDialog.isShowing());
		tool.progressDialog.dispatchKeyEvent(back);
		assertFalse(tool.progressDialog.isShowing());

		waitChecks("PING", 1);
		// The ping output is shown in outputText and stored under the PING preference.
		assertTrue(tool.outputText.isShown());
		assertTrue(tool.outputText.getText().toString().contains("bytes from 127.0.0.1"));
		assertTrue(pref("NetWork_Check", "PING").contains("bytes from 127.0.0.1"));
		JSONObject record = checks("PING").get(0);
		// Checks started from the tool carry apisource 0, where checkNetwork's checks carry 1.
		assertEquals(0, record.getInt("apisource"));
		assertTrue(record.getString("resulttest").contains("bytes from 127.0.0.1"));
		assertTrue(record.getString("resultcommon").contains("bytes from 127.0.0.1"));
	}

	@Test
	public void toolTracerouteTracesTheTypedHostAndTheCommonHost() throws Exception {
		showTool().downloadUrlText.setText("127.0.0.2");
		tool.tracerouteButton.performClick();
		waitChecks("TRACEROUTE", 1);
		assertTrue(tool.logText.isShown());
		assertTrue(tool.logText.getText().toString().startsWith("1  127.0.0.2"));
		assertTrue(tool.logText.getText().toString().contains("1  127.0.0.1"));
		assertTrue(pref("NetWork_Check", "TRACEROUTE").contains("1  127.0.0.2"));
		JSONObject record = checks("TRACEROUTE").get(0);
		assertTrue(record.getString("resulttest").startsWith("1  127.0.0.2"));
		assertEquals("1", record.getString("resulttest2"));
		assertTrue(record.getString("resultcommon").startsWith("1  127.0.0.1"));
	}

	@Test
	public void toolTelnetTellsAnOpenPortFromAClosedOne() throws Exception {
		showTool();
		// A listening socket makes the port open for the first telnet.
		ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		int port = server.getLocalPort();
		telnet(port, 1);
		assertEquals("Telnet:  127.0.0.1  port  " + port + "  ok", tool.infoText.getText().toString());
		server.close();
		// Once the socket is closed, the same port refuses, which gives failed and a second TELNET
		// record.
		telnet(port, 2);
		assertEquals("Telnet:  127.0.0.1  port  " + port + "  failed", tool.infoText.getText().toString());
		assertTrue(pref("NetWork_Check", "TELNET").endsWith("port  " + port + "  failed"));
		List<JSONObject> records = checks("TELNET");
		assertEquals(2, records.size());
		assertEquals(port, records.get(0).getInt("port"));
		// resulttest and resultcommon are 1 for the open port and 0 for the closed one.
		assertEquals("1", records.get(0).getString("resulttest"));
		assertEquals("1", records.get(0).getString("resultcommon"));
		assertEquals("0", records.get(1).getString("resulttest"));
		assertEquals("0", records.get(1).getString("resultcommon"));
	}

	@Test
	public void toolDownloadShowsConnectingThenSpeedThenFinish() throws Exception {
		String url = backend.baseUrl() + DiagnoseDesk.TEST_FILE;
		showTool().downloadUrlText.setText(url);
		final List<String> texts = new ArrayList<String>();
		// Records every text speedLabel takes, in order, so the sequence connecting, then speed,
		// then finish can be checked.
		tool.speedLabel.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			public void afterTextChanged(Editable s) {
				texts.add(s.toString());
			}
		});
		tool.downloadButton.performClick();
		String finish = "Download Test:  " + url + "\nSpeed:  finish download\nHttp Code:  200";
		waitFor(() -> texts.contains(finish));
		assertEquals("connecting......", texts.get(0));
		// \Q and \E quote the URL so that its dots and slashes match literally. The speed is any
		// non-space token ending in /s.
		assertTrue(texts.get(1), texts.get(1).matches("Download Test:  \\Q" + url + "\\E\nSpeed:  \\S+/s\nHttp Code:  200"));
		assertEquals(finish, texts.get(texts.size() - 1));
		assertTrue(tool.speedLabel.isShown());
		// No test.tpl file is left in external storage afterwards.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "test.tpl").exists());
	}

	@Test
	public void showLogSaysNoDataThenShowsTheSavedResult() throws Exception {
		showTool().showLogButton.performClick();
		// With nothing run yet, show log toasts no data and the first tab stays in view.
		assertEquals("no data", ShadowToast.getTextOfLatestToast());
		assertTrue(tool.downloadUrlText.isShown());
		int port = closedPort();
		telnet(port, 1);
		// infoText is cleared so that any later text can only come from show log.
		tool.infoText.setText("");
		// startTab goes back to the first tab, whose show-log button now has a saved TELNET result
		// to show.
		tool.startTab.performClick();
		tool.showLogButton.performClick();
		assertTrue(tool.infoText.isShown());
		// The saved log ends with the telnet line, then did: and the device id.
		assertTrue(tool.infoText.getText().toString().endsWith("port  " + port + "  failed\ndid:"
				+ com.welvaren.sdk.base.model.DeviceInfo.getInstance(activity).deviceId));
	}

	@Test
	public void uploadStateShowsAnUnsentCheckThenItsResend() throws Exception {
		// The first diagnose upload gets code 0, which leaves its record in check_sending. The
		// second gets code 1, which clears it.
		script("{\"code\":\"0\"}", "{\"code\":\"1\"}");
		showTool();
		int port = closedPort();
		telnet(port, 1);
		assertEquals(1, new JSONArray(pref("check_log_base", "check_sending")).length());
		tool.uploadLogButton.performClick();
		assertTrue(tool.statusText.isShown());
		// While the record is pending, the status text shows the send time, the operation and
		// sendstate false.
		assertTrue(tool.statusText.getText().toString().matches("sendtime:\\d+-\\d+-\\d+ \\d+:\\d+:\\d+\noperate:TELNET\nsendstate:false"));
		// The next upload carries the pending record along with the new one, so the second request
		// holds two TELNET records.
		telnet(port, 2);
		assertEquals("TELNET,TELNET", sentField(1, "operate"));
		assertEquals("", pref("check_log_base", "check_sending"));
		tool.uploadLogButton.performClick();
		assertTrue(tool.statusText.getText().toString().endsWith("operate:TELNET\nsendstate:true"));
	}

	@Test
	public void longPressOnALogOffersToCopyIt() throws Exception {
		showTool();
		telnet(closedPort(), 1);
		String text = tool.infoText.getText().toString();
		tool.infoText.performLongClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Copy the log?", shadowOf(dialog).getMessage().toString());
		// Copying happens on the negative button; the dialog then closes and a toast confirms the
		// copy.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertEquals(text, ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theToolShowsItsTabsAndCloses() throws Exception {
		showTool();
		assertNotNull(viewWithText(topWindow(), "AcmeEN Game Network Tool"));
		assertTrue(tool.downloadUrlText.isShown());
		assertEquals("80", tool.portText.getText().toString());
		// Tabs are switched by their visible text. The Telnet tab shows infoText and hides the
		// download URL field.
		click("Telnet");
		assertTrue(tool.infoText.isShown());
		assertFalse(tool.downloadUrlText.isShown());
		tool.closeButton.performClick();
		idle();
		// closeButton dismisses NetworkTool's static sDialog.
		assertFalse(NetworkTool.sDialog.isShowing());
	}
}
