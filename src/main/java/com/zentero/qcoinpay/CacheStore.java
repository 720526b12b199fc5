package com.zentero.qcoinpay;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The memory side of ImageCache: bitmaps by file name, bounded by their byte size.
 */
class CacheStore
{
    LruCache<String, Bitmap> memoryCache;

    CacheStore(int maxBytes)
    {
        memoryCache = new LruCache<String, Bitmap>(maxBytes)
        {
            @Override
            protected int sizeOf(String key, Bitmap value)
            {
                return value.getByteCount();
            }
        };
    }
}
