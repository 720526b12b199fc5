/*
 * Builds and caches the SDK's private data directory path under the app's files directory, ending
 * in a separator, e.g. <filesDir>/qhopensdk/pro/.
 */
package com.qihoo.gamecenter.sdk.core;

import android.content.Context;

import java.io.File;

public final class DataPathHelper {
    private static String dataPath = null;

    public static String getDataPath(Context context) {
        // Computed on the first call only; later calls ignore their context.
        if (dataPath == null) {
            dataPath = context.getFilesDir().getAbsolutePath() + File.separator + "qhopensdk" + File.separator + "pro" + File.separator;
        }
        return dataPath;
    }
}
