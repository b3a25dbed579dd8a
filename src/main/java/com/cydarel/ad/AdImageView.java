package com.cydarel.ad;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.cydarel.launcher.AppInfo;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.ref.WeakReference;

/**
 * AppInfo whose icon is filled from a loaded bitmap. imageRef is weak, so it does not keep its
 * target alive.
 */
public class AdImageView extends AppInfo implements Target {
    public static final String TAG = AdImageView.class.getName();

    public WeakReference imageRef;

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
