package com.example.demo.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/** One memory cache of the offers' images, shared by the picks lists. */
public final class ImageCacheProvider {
    private static ImageLoader.ImageCache cache;

    private ImageCacheProvider() {
    }

    /** The cache holds images up to an eighth of the app's memory. */
    public static synchronized ImageLoader.ImageCache getImageCache(Context context) {
        if (cache == null) {
            final LruCache<String, Bitmap> images = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getByteCount();
                }
            };
            cache = new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return images.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    images.put(url, bitmap);
                }
            };
        }
        return cache;
    }
}
