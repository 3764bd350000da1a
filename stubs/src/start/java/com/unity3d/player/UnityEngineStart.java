// Stand-in for the Unity engine's player, and the start of the program: it starts the SDK's backend
// stand-in and points the SDK at it, creates the launcher activity in Robolectric as the launcher
// would, then reads the engine's calls from standard input, one a line: a public method of
// UnityMainActivity and its arguments separated by spaces. It prints each call's return value, the
// toasts and started activities, each UnitySendMessage and each request the backend answers, and
// lets the main looper run what was posted before it reads the next line. It ends at the end of
// input. For the SDK's dialogs it also takes: "screen" (the views of the window on top, numbered,
// with their texts and hints), "type N text", "click N" and "back".
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowDialog;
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

	private final List<View> views = new ArrayList<View>();

	@Test
	public void run() throws Exception {
		SdkBackend backend = new SdkBackend();
		backend.payConfigDesk.setPayConfig(new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/pay-config.json")), StandardCharsets.UTF_8)));
		backend.start();
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
				.putString("com.welvaren.baseUrl", backend.baseUrl());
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
		} else {
			return false;
		}
		return true;
	}

	/** The root view of the dialog on top, or of the activity when no dialog shows. */
	private View topWindow() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i).isShowing()) {
				return dialogs.get(i).getWindow().getDecorView();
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
		for (Method method : UnityMainActivity.class.getMethods()) {
			if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
				Class<?>[] types = method.getParameterTypes();
				Object[] values = new Object[args.length];
				for (int i = 0; i < args.length; i++) {
					values[i] = types[i] == int.class ? Integer.valueOf(args[i]) : args[i];
				}
				Object value = method.invoke(activity, values);
				if (method.getReturnType() != void.class) {
					System.out.println(name + " = " + value);
				}
				return;
			}
		}
		System.out.println("error: UnityMainActivity has no public method " + name + " with " + args.length + " arguments");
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
		Intent started;
		while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
			System.out.println("startActivity " + started);
		}
	}
}
