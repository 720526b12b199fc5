/*
 * Reads app identity values from the manifest's application meta-data and resolves a distribution
 * channel name. The id, key and private key are re-read on each call, and a missing bundle gives 0
 * or an empty string. The channel is resolved at most once per process. It is taken from a static
 * cache, else from a value saved in shared preferences, else read from the installed APK file by
 * ChannelReader and then saved. Empty or placeholder results become "default".
 */
package com.qihoo.gamecenter.sdk.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.channel.ChannelReader;
import com.qihoo.gamecenter.sdk.common.util.Logger2;

public final class AppInfo {
    /**
     * Guards channel resolution so that concurrent first callers read and save it once.
     */
    private static Object channelLock = new Object();
    /**
     * Process-wide channel cache; it stays null until loadAppChannel finishes and is never empty
     * after that.
     */
    private static String appChannel = null;

    public static int getAppId(Context context) {
        int appId = 0;
        Bundle metaData = getAppMetaData(context);
        if (metaData != null) {
            // getInt yields 0 when the key is absent or not an int, the same as for a missing
            // bundle.
            appId = metaData.getInt("QHOPENSDK_APPID");
        }
        return appId;
    }

    public static String getBuildId() {
        return "d165cf6f828c950d2fe".toLowerCase();
    }

    private static String getMetaString(Context context, String metaKey) {
        String str = null;
        Bundle appMetaData = getAppMetaData(context);
        if (appMetaData != null) {
            str = appMetaData.getString(metaKey);
        }
        // A missing key or a missing bundle becomes an empty string, so callers never get null.
        return str == null ? "" : str;
    }

    public static String getAppKey(Context context) {
        return getMetaString(context, "QHOPENSDK_APPKEY");
    }

    public static String getPrivateKey(Context context) {
        return getMetaString(context, "QHOPENSDK_PRIVATEKEY");
    }

    public static String getChannel(Context context) {
        // Fast path without locking; the locked path re-checks before doing any work.
        if (appChannel != null) {
            Logger2.debug("CommonModule.", "AppInfo", "getChannel sAppChannel=", appChannel);
            return appChannel;
        }
        return loadAppChannel(context);
    }

    private static String loadAppChannel(Context context) {
        synchronized (channelLock) {
            // Second check under the lock, because another thread may have filled the cache while
            // this one waited.
            if (!TextUtils.isEmpty(appChannel)) {
                Logger2.debug("CommonModule.", "AppInfo", "getAppChannel sAppChannel=", appChannel);
                return appChannel;
            }
            // Preferences are tried first, so the APK is parsed only when no channel has been
            // saved yet.
            String channel = loadSavedChannel(context);
            Logger2.debug("CommonModule.", "AppInfo", "loadApkChannel=", channel);
            if (TextUtils.isEmpty(channel)) {
                String str = context.getApplicationInfo().sourceDir;
                if (!TextUtils.isEmpty(str)) {
                    channel = ChannelReader.readChannel(str);
                    if (!TextUtils.isEmpty(channel)) {
                        // An "err" prefix from the reader is rewritten to the placeholder prefix,
                        // so "errXYZ" becomes "qch_defaultXYZ"; a bare "err" is left as it is.
                        if (channel.startsWith("err") && channel.length() > 3) {
                            channel = "qch_default" + channel.substring(3);
                        }
                        if (!TextUtils.isEmpty(channel)) {
                            // commit() writes synchronously, so the save completes before the lock
                            // is released; the placeholder form is what gets saved.
                            context.getSharedPreferences("sdk_apk_info", Context.MODE_PRIVATE).edit().putString("sdk_apk_channel", channel).commit();
                            Logger2.debug("CommonModule.", "AppInfo", "saveApkChannel=", channel);
                        }
                    }
                }
            }
            Logger2.debug("CommonModule.", "AppInfo", "readApkChannel=", channel);
            // An empty or placeholder channel, whether freshly read or loaded from preferences, is
            // cached as "default".
            if (TextUtils.isEmpty(channel) || channel.startsWith("qch_default")) {
                channel = "default";
            }
            appChannel = channel;
        }
        Logger2.debug("CommonModule.", "AppInfo", "getAppChannel=", appChannel);
        return appChannel;
    }

    private static String loadSavedChannel(Context context) {
        return context.getSharedPreferences("sdk_apk_info", Context.MODE_PRIVATE).getString("sdk_apk_channel", null);
    }

    private static Bundle getAppMetaData(Context context) {
        if (context == null) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            // 128 is the flag that asks the package manager to fill in metaData; without it the
            // bundle is null.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
            if (applicationInfo != null) {
                return applicationInfo.metaData;
            }
            return null;
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.error("CommonModule.", "AppInfo", e.toString());
            return null;
        }
    }
}
