package com.melviren.palmplesdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Small helpers shared by the SDK screens and requests.
 */
public class PUtils {
	private static final String TAG = "PUtils";

	public static boolean isNull(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * true when the input holds something other than blanks.
	 */
	public static boolean checkInputEmpty(String input) {
		return !isNull(input) && input.trim().length() > 0;
	}

	/**
	 * true when the nickname holds a character other than a letter (Hangul included) or digit,
	 * blanks included.
	 */
	public static boolean checkNickName(String nickname) {
		if (nickname == null) return true;
		for (int i = 0; i < nickname.length(); i++) {
			if (!Character.isLetterOrDigit(nickname.charAt(i))) return true;
		}
		return false;
	}

	/**
	 * Lets the calling thread use the network: the SDK makes some requests on the UI thread.
	 */
	public static void doStrictMode() {
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
	}

	/**
	 * Type of the connected network (ConnectivityManager.TYPE_*), -1 when offline.
	 */
	public static int getAcitiveNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) return -1;
		return info.getType();
	}

	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			Logger.e(TAG, "getAppVersion : " + e);
			return "";
		}
	}

	/**
	 * Surface.ROTATION_* of the default display.
	 */
	public static int getDisplayRotation(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getRotation();
	}

	public static String getInsertVerticalBar(String first, String second) {
		return first + "|" + second;
	}

	public static void showKeyboard(Context context, View view) {
		if (view == null) return;
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void hideKeyboard(Context context, View view) {
		if (view == null) return;
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static boolean isSDCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static void openNewWebPage(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void showHelloToast(Context context, String nickName) {
		Toast.makeText(context, nickName + "님, 환영합니다!", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Fetches an image synchronously; null when it cannot be had.
	 */
	public static Bitmap urlToBitmap(Context context, String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Logger.e(TAG, "urlToBitmap : " + e);
			return null;
		} finally {
			if (conn != null) conn.disconnect();
		}
	}

	/**
	 * Drops the drawables of a view and its children so that they can be freed.
	 */
	public static void recursiveRecycle(View view) {
		if (view == null) return;
		view.setBackgroundDrawable(null);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				recursiveRecycle(group.getChildAt(i));
			}
			if (!(view instanceof AdapterView)) group.removeAllViews();
		} else if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(null);
		}
	}
}
