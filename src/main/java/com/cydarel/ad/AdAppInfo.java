package com.cydarel.ad;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.cydarel.launcher.AppInfo;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.ref.WeakReference;

/**
 * AppInfo whose icon is filled from a loaded bitmap. nativeAdRef is weak, so it does not keep its
 * target alive.
 */
public class AdAppInfo extends AppInfo implements Target {
    public static final String TAG = AdAppInfo.class.getName();

    public WeakReference nativeAdRef;

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        iconBitmap = bitmap;
    }

    @Override
    public final void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
