/*
 * Logs each call under the tag JNILib as the method name with its arguments in parentheses,
 * separated by commas, and then returns. An int array is written only as int[length], so a pixel
 * array of 4 shows as int[4].
 */
package com.dravonor.meetmydragons;

import android.util.Log;

/**
 * Stand-in for the game's native engine library (the .so that the JNI bindings load), which cannot be had.
 * Each method is one native entry point that the Java side calls, with the same name and parameter types;
 * it only logs its name and arguments under the tag "JNILib" and does nothing else.
 */
public class JNILib {
	public static final String TAG = "JNILib";

	private static void call(String name, Object... args) {
		StringBuilder b = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) {
			Object a = args[i];
			b.append(i == 0 ? "" : ", ").append(a instanceof int[] ? "int[" + ((int[]) a).length + "]" : String.valueOf(a));
		}
		Log.i(TAG, b.append(')').toString());
	}

	public static void nativeExitForce() { call("nativeExitForce"); }

	public static void nativePause() { call("nativePause"); }

	public static void nativeResume() { call("nativeResume"); }

	public static void nativeLoadProfileImage(int imageId, String url, String fileName, int index) {
		call("nativeLoadProfileImage", imageId, url, fileName, index);
	}

	public static void nativeHandlePlatformLoginError(int code) { call("nativeHandlePlatformLoginError", code); }

	public static void nativeOnMelvirenLoginSuccess(long oid, String userId, String nickName, String profileImgUrl, String kakaoNick) {
		call("nativeOnMelvirenLoginSuccess", oid, userId, nickName, profileImgUrl, kakaoNick);
	}

	public static void nativeOnMelvirenNicknameChanged(String userId, String nickName) {
		call("nativeOnMelvirenNicknameChanged", userId, nickName);
	}

	public static void nativeSwitchUser(String nickName) { call("nativeSwitchUser", nickName); }

	public static void nativeOnMelvirenUnregister() { call("nativeOnMelvirenUnregister"); }

	public static void nativeOnMelvirenLogout(int code, String message) { call("nativeOnMelvirenLogout", code, message); }

	public static void nativeOnMelvirenItemInfo(String price, int priceCash, String itemType, String gameId, String itemId,
			String marketItemId, int priceTier, int idShop) {
		call("nativeOnMelvirenItemInfo", price, priceCash, itemType, gameId, itemId, marketItemId, priceTier, idShop);
	}

	public static void nativeOnMelvirenPurchase(int returnCode, String productId, String receiptCode) {
		call("nativeOnMelvirenPurchase", returnCode, productId, receiptCode);
	}

	public static void nativeOnMelvirenKakaoStory(boolean success, int status, String message) {
		call("nativeOnMelvirenKakaoStory", success, status, message);
	}

	public static void nativeSetInputCompleted(int index, String text) { call("nativeSetInputCompleted", index, text); }

	public static void nativeSetMessageResult(int msgId, int arg1, int arg2, int arg3, int arg4) {
		call("nativeSetMessageResult", msgId, arg1, arg2, arg3, arg4);
	}

	public static void nativeNetworkReturn(String response, int code, int requestId) {
		call("nativeNetworkReturn", response, code, requestId);
	}

	public static void nativeSetTextImageSpec(int[] pixels, int width, int height) {
		call("nativeSetTextImageSpec", pixels, width, height);
	}
}
