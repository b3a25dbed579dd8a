package com.cydarel.ad;

import android.graphics.Bitmap;

import com.a.a.bh;
import com.cydarel.launcher.AppInfo;

import java.lang.ref.WeakReference;

/**
 * AppInfo whose icon is filled from a loaded bitmap. imageRef is weak, so it does not keep its
 * target alive.
 */
public class AdImageView extends AppInfo implements bh {
    public static final String TAG = AdImageView.class.getName();

    public WeakReference imageRef;

    @Override
    public final void a(Bitmap bitmap) {
        icon = bitmap;
        
        String msg = TAG;
    }

    @Override
    public final void a() {
        String msg = TAG;
    }
}
