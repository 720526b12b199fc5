package com.qihoo.gamecenter.sdk.core.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.qihoo.gamecenter.sdk.common.util.Logger2;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Loads the SDK's images by packed id from a resource archive in the assets: a zip holding one
 * PNG per id, named by the id in eight hex digits ("c0000007.png"). 0x4... ids are images and
 * 0xC... ids backgrounds; both load as bitmaps.
 */
public final class DrawableFactory {
    private static final Map<String, Map<Integer, Bitmap>> archives = new HashMap<String, Map<Integer, Bitmap>>();

    /** Null when the archive or the id is missing. */
    public static Drawable loadDrawable(Context context, String assetPath, int id) {
        Bitmap bitmap = load(context, assetPath).get(Integer.valueOf(id));
        if (bitmap == null) {
            Logger2.error("", "DrawableFactory", "no image ", Integer.toHexString(id), " in ", assetPath);
            return null;
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    private static synchronized Map<Integer, Bitmap> load(Context context, String assetPath) {
        Map<Integer, Bitmap> images = archives.get(assetPath);
        if (images != null) {
            return images;
        }
        images = new HashMap<Integer, Bitmap>();
        try {
            InputStream in = context.getAssets().open(assetPath);
            ZipInputStream zip = new ZipInputStream(in);
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                String name = entry.getName().toLowerCase(Locale.US);
                if (name.endsWith(".png")) {
                    int id = (int) Long.parseLong(name.substring(0, name.length() - 4), 16);
                    Bitmap bitmap = BitmapFactory.decodeStream(zip);
                    if (bitmap != null) {
                        images.put(Integer.valueOf(id), bitmap);
                    }
                }
            }
            zip.close();
        } catch (Exception e) {
            Logger2.error("", "DrawableFactory", "cannot read ", assetPath, " ", e);
        }
        archives.put(assetPath, images);
        return images;
    }
}
