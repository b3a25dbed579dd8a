package com.cydarel.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image view of a list or widget whose bitmaps are loaded in the background. */
public class RecyclingImageView extends ImageView {
    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
