package com.dravonor.meetmydragons;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README "## Start"): starts the stand-in server, launches the manifest's launcher activity,
 * lets it settle for -Dapp.seconds (default 3), prints the visible views and texts, the game config it fetched
 * and the engine stand-in's (JNILib) calls, and writes target/startapp.png. Not matched by surefire's default
 * includes; run with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		standin.StandInServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // as on a device
		Context ctx = RuntimeEnvironment.getApplication();
		Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
		System.out.println("[StartApp] launch intent " + launch);
		Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity a = Robolectric.buildActivity(cls, launch).setup().get();
		settle(Long.getLong("app.seconds", 3));
		System.out.println("[StartApp] visible views:");
		print(a.getWindow().getDecorView(), "  ");
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			System.out.println("[StartApp] dialog over it: " + d.getClass().getSimpleName());
			print(d.getWindow().getDecorView(), "  ");
		}
		String[] keys = {"SERVER_IP_HTTP", "PLATFORM_SERVER_IP_HTTPS", "CSV_VERSION", "PATCH_VERSION"};
		for (String k : keys) {
			System.out.println("[StartApp] config " + k + " = " + MainActivity.instance.getMelvirenManager().getConfigValue(k));
		}
		System.out.println("[StartApp] engine (JNILib) calls:");
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(JNILib.TAG)) {
			System.out.println("  " + item.msg);
		}
		System.out.println("[StartApp] screenshot " + screenshot(a, "startapp.png"));
	}

	/** Runs the main looper for the given seconds of real time, so threads and servers can answer. */
	static void settle(long seconds) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
	}

	static void print(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
		System.out.println(indent + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + text);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i), indent + "  ");
			}
		}
	}

	static File screenshot(Activity a, String name) throws Exception {
		View decor = a.getWindow().getDecorView();
		Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bmp));
		File f = new File(System.getProperty("app.out.dir", "target"), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}
}
