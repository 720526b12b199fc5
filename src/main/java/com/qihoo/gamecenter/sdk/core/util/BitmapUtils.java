package com.qihoo.gamecenter.sdk.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.util.HashMap;
import java.util.Map;

/**
 * Decodes background pictures by file path and keeps them until released by the same path.
 */
public final class BitmapUtils {
    private static final Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

    /** The default background file the SDK looks for on external storage. */
    public static String getDefaultBackgroundPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/.360gamecentersdk/background.png";
    }

    /** Null when the file is missing or no picture. */
    public static synchronized Bitmap decodeBitmap(String path) {
        Bitmap bitmap = bitmaps.get(path);
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                bitmaps.put(path, bitmap);
            }
        }
        return bitmap;
    }

    public static synchronized void releaseBitmap(String path) {
        Bitmap bitmap = bitmaps.remove(path);
        if (bitmap != null) {
            bitmap.recycle();
        }
    }
}
