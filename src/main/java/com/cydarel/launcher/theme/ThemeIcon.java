package com.cydarel.launcher.theme;

import android.graphics.drawable.Drawable;

/**
 * The icon of an installed theme, as the settings screen's theme strip shows it.
 */
public final class ThemeIcon {
    private final Drawable drawable;

    public ThemeIcon(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
