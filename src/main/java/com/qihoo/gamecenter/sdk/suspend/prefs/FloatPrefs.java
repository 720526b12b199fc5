/*
 * Reads and writes the SDK's flags in one private SharedPreferences file. FloatInitManager also
 * opens this file by name to read the game union version and the per-item show flags, so the file
 * name and keys must stay in step with that code.
 */
package com.qihoo.gamecenter.sdk.suspend.prefs;

import android.annotation.SuppressLint;
import android.content.Context;

@SuppressLint({"WorldReadableFiles", "InlinedApi", "WorldWriteableFiles"})
public final class FloatPrefs {
	
    // Same file name that FloatInitManager and showFloatWindows open directly.
    private static final String PREFERENCES = "float_sdk_share_preference";

	private static final String FLAG_IS_SHOW_FLOAT = "flag_is_show_float";

	private static final String FLAG_HIDDEN_FLOAT_SHOW_ON_GAMES = "flag_hidde_floatshow_on_games";

	private static final String GAME_UNION = "com.qihoo.gameunion";
	
	private static final String GAME_UNION_VERSION = "com.qihoo.gameunion_verson_code";
	
	public static String getFloatShowFlag(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(FLAG_IS_SHOW_FLOAT, "");
	}
	
	public static void setFloatShowFlag(Context context, String flag) {
		// commit writes synchronously; the setters that return boolean pass on whether it
		// succeeded.
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
		.putString(FLAG_IS_SHOW_FLOAT, flag).commit();
	}
	
    public static boolean setGameUnionFlag(Context context, boolean flag) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putBoolean(GAME_UNION, flag).commit();
    }
    
    public static void setGameUnionVersion(Context context, String versionOfCode) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(GAME_UNION_VERSION, versionOfCode).commit();
    }

    // Defaults to false, so game union stays off until set and showFloatWindows shows every item.
    public static boolean getGameUnionFlag(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(GAME_UNION, false);
    }

	public static String getHiddenFloatOnGames(Context context) {
		// Returns ":" when nothing has been stored.
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(FLAG_HIDDEN_FLOAT_SHOW_ON_GAMES, ":");
	}
	
	// 记住登录的帐号
	public static boolean setLoginedContent(Context context, String content) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
				.putString("logined_content", content).commit();
	}

	public static String getLoginedContent(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(
				"logined_content", "");
	}

}
