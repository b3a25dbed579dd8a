package com.cydarel.launcher.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/** A loaded bitmap shown in a RecyclingImageView. */
public class BitmapDrawableWrapper extends BitmapDrawable {
    public BitmapDrawableWrapper(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }
}
