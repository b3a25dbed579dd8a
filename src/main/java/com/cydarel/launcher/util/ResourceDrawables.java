package com.cydarel.launcher.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.cydarel.R;

/**
 * Drawables of the app's resources that code picks by role.
 */
public final class ResourceDrawables {
    private ResourceDrawables() {
    }

    /** The background of a folder in the fifth styled shape. */
    public static Drawable getFolderBackground(Resources resources) {
        return resources.getDrawable(R.drawable.folder_icon_round);
    }
}
