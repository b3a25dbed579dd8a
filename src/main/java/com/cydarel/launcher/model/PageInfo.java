package com.cydarel.launcher.model;

import android.graphics.Bitmap;

/**
 * The header of an app's row in the widget list: the app's name and icon.
 */
public final class PageInfo {
    public final CharSequence title;
    public final Bitmap icon;

    public PageInfo(CharSequence title, Bitmap icon) {
        this.title = title;
        this.icon = icon;
    }
}
