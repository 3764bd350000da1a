// Stand-in for the Unity engine's player, and the start of the program: it starts the SDK's backend
// stand-in and points the SDK at it, creates the launcher activity in Robolectric as the launcher
// would, then reads the engine's calls from standard input, one a line: a public method of
// UnityMainActivity and its arguments separated by spaces. It prints each call's return value, the
// toasts and started activities, each UnitySendMessage and each request the backend answers, and
// lets the main looper run what was posted before it reads the next line. It ends at the end of
// input. When no method of that name takes as many arguments as the line has words, the one with
// fewer takes the rest of the line as its last argument. The device has the Play Store. For the
// SDK's dialogs it also takes: "screen" (the views of the window on top, a popup or dialog included, numbered,
// with their texts and hints), "type N text", "click N", "back", and "result ok" / "result cancel",
// which answers the activity started last for a result as that activity would.
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cytator.union.UnityMainActivity;
import com.welvaren.backend.SdkBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityEngineStart {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(UnityEngineStart.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	private UnityMainActivity activity;
	private int toastsShown;
	private Intent startedForResult;

	private final List<View> views = new ArrayList<View>();

	@Test
	public void run() throws Exception {
		SdkBackend backend = new SdkBackend();
		backend.payConfigDesk.setPayConfig(new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/pay-config.json")), StandardCharsets.UTF_8)));
		backend.start();
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
				.putString("com.welvaren.baseUrl", backend.baseUrl());
		PackageInfo playStore = new PackageInfo();
		playStore.packageName = "com.android.vending";
		shadowOf(app.getPackageManager()).installPackage(playStore);
		activity = Robolectric.buildActivity(UnityMainActivity.class).setup().get();
		settle(4);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null) {
			line = line.trim();
			if (line.isEmpty()) {
				continue;
			}
			System.out.println("> " + line);
			String[] parts = line.split(" +");
			try {
				if (!dialogCommand(parts, line)) {
					call(parts[0], Arrays.copyOfRange(parts, 1, parts.length));
				}
			} catch (InvocationTargetException e) {
				System.out.println("error: " + e.getCause());
			} catch (Exception e) {
				System.out.println("error: " + e);
			}
			settle(4);
		}
		// checks still running on worker threads answer before the program ends
		settle(30);
	}

	private boolean dialogCommand(String[] parts, String line) {
		if (parts[0].equals("screen")) {
			views.clear();
			collect(topWindow(), 0);
		} else if (parts[0].equals("type") && parts.length >= 2) {
			String text = line.replaceFirst("^type +\\d+ ?", "");
			((TextView) views.get(Integer.parseInt(parts[1]))).setText(text);
		} else if (parts[0].equals("click") && parts.length == 2) {
			View view = views.get(Integer.parseInt(parts[1]));
			if (view.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) view.getParent();
				int position = list.getPositionForView(view);
				list.performItemClick(view, position, list.getItemIdAtPosition(position));
			} else {
				view.performClick();
			}
		} else if (parts[0].equals("back")) {
			View top = topWindow();
			top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else if (parts[0].equals("result") && parts.length == 2 && startedForResult != null) {
			int code = parts[1].equals("ok") ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
			shadowOf(activity).receiveResult(startedForResult, code, null);
		} else {
			return false;
		}
		return true;
	}

	/** The root view of the window on top: the last one added that shows (a popup, a dialog or the activity). */
	private View topWindow() {
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		String[] names = windows.getViewRootNames();
		for (int i = names.length - 1; i >= 0; i--) {
			View root = windows.getRootView(names[i]);
			if (root != null && root.isShown()) {
				return root;
			}
		}
		return activity.getWindow().getDecorView();
	}

	private void collect(View view, int depth) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), depth + 1);
			}
			if (!view.isClickable() || view.getParent() instanceof AdapterView) {
				return;
			}
		}
		String text = "";
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			text = " \"" + tv.getText() + "\"" + (tv.getHint() == null ? "" : " hint \"" + tv.getHint() + "\"");
		} else if (!view.isClickable()) {
			return;
		}
		System.out.println("[" + views.size() + "] " + view.getClass().getSimpleName() + text + (view.isClickable() ? " clickable" : ""));
		views.add(view);
	}

	private void call(String name, String[] args) throws Exception {
		// the method that takes as many arguments as the line has words, else the one with fewer,
		// whose last argument is then the rest of the line
		Method chosen = null;
		for (Method method : UnityMainActivity.class.getMethods()) {
			int count = method.getParameterTypes().length;
			boolean fits = count == args.length || (count > 0 && count < args.length);
			if (method.getName().equals(name) && fits && (chosen == null || count > chosen.getParameterTypes().length)) {
				chosen = method;
			}
		}
		if (chosen == null) {
			System.out.println("error: UnityMainActivity has no public method " + name + " with " + args.length + " arguments");
			return;
		}
		Class<?>[] types = chosen.getParameterTypes();
		if (types.length < args.length) {
			String rest = String.join(" ", Arrays.copyOfRange(args, types.length - 1, args.length));
			args = Arrays.copyOf(args, types.length);
			args[types.length - 1] = rest;
		}
		Object[] values = new Object[args.length];
		for (int i = 0; i < args.length; i++) {
			values[i] = types[i] == int.class ? Integer.valueOf(args[i]) : args[i];
		}
		Object value = chosen.invoke(activity, values);
		if (chosen.getReturnType() != void.class) {
			System.out.println(name + " = " + value);
		}
	}

	/** Runs the main looper until it has stayed empty a while, so answers from worker threads land too. */
	private void settle(int quietChecks) throws InterruptedException {
		int quiet = 0;
		for (int i = 0; i < 300 && quiet < quietChecks; i++) {
			boolean idle = shadowOf(Looper.getMainLooper()).isIdle();
			shadowOf(Looper.getMainLooper()).idle();
			quiet = idle ? quiet + 1 : 0;
			report();
			Thread.sleep(100);
		}
	}

	private void report() {
		while (toastsShown < ShadowToast.shownToastCount()) {
			toastsShown++;
			System.out.println("Toast " + ShadowToast.getTextOfLatestToast());
		}
		IntentForResult started;
		while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
			shadowOf(activity).getNextStartedActivity();
			if (started.requestCode >= 0) {
				startedForResult = started.intent;
				System.out.println("startActivityForResult " + started.intent + " request code " + started.requestCode);
			} else {
				System.out.println("startActivity " + started.intent);
			}
		}
	}
}
