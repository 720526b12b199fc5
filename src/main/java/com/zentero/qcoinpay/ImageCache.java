package com.zentero.qcoinpay;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Loads the pay pages' images from the resource directory (AppConfig.resDir) and keeps them in memory.
 * QcoinActivity.onDestroy frees it.
 */
class ImageCache
{
    static ImageCache instance;
    static CacheStore cache;
    /** The directory the images are read from. */
    static File cacheParams;

    static ImageCache getInstance(Activity activity)
    {
        if(instance == null)
        {
            instance = new ImageCache();
            cache = new CacheStore((int)(Runtime.getRuntime().maxMemory() / 16));
            cacheParams = new File(AppConfig.resDir);
        }
        return instance;
    }

    /** The image of that file name, or null when there is none. */
    Bitmap getBitmap(String name)
    {
        Bitmap bitmap = cache.memoryCache.get(name);
        if(bitmap == null)
        {
            bitmap = BitmapFactory.decodeFile(new File(cacheParams, name).getPath());
            if(bitmap != null)
                cache.memoryCache.put(name, bitmap);
        }
        return bitmap;
    }
}
