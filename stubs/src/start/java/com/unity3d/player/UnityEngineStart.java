// Stand-in for the Unity engine's player, and the start of the program: it creates the launcher
// activity in Robolectric as the launcher would, then reads the engine's calls from standard input,
// one a line: a public method of UnityMainActivity and its arguments separated by spaces. It prints
// each call's return value, the toasts and started activities, and each UnitySendMessage, and lets
// the main looper run what was posted before it reads the next line. It ends at the end of input.
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.cytator.union.UnityMainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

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

	@Test
	public void run() throws Exception {
		activity = Robolectric.buildActivity(UnityMainActivity.class).setup().get();
		settle();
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
				call(parts[0], Arrays.copyOfRange(parts, 1, parts.length));
			} catch (InvocationTargetException e) {
				System.out.println("error: " + e.getCause());
			} catch (Exception e) {
				System.out.println("error: " + e);
			}
			settle();
		}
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
	private void settle() throws InterruptedException {
		int quiet = 0;
		for (int i = 0; i < 100 && quiet < 4; i++) {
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
