package com.dravonor.meetmydragons;

import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Test helper: starts the game as the launcher does, with the stand-in server, and reads the engine stand-in's calls. */
public final class GameRun {
	/** Starts the stand-in server and MainActivity, and waits until the game config is in. */
	public static MainActivity start() throws Exception {
		standin.StandInServer.start();
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> !"".equals(a.getMelvirenManager().getConfigValue("CSV_VERSION")));
		return a;
	}

	/** The engine stand-in's calls so far, e.g. "nativeResume()". */
	public static List<String> jni() {
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(JNILib.TAG)) {
			calls.add(item.msg);
		}
		return calls;
	}

	/** Waits (running the main looper) for the first engine call starting with the prefix, and returns it. */
	public static String waitForJni(String prefix) {
		String[] found = new String[1];
		waitFor(() -> {
			for (String c : jni()) {
				if (c.startsWith(prefix)) {
					found[0] = c;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	/** Runs the main looper (and real time, for threads and servers) until the condition holds; fails after 30 s. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out; engine calls: " + jni());
			}
			settle(200);
		}
	}

	public static void settle(long millis) {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
