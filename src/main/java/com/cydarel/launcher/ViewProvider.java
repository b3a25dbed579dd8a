package com.cydarel.launcher;

import android.graphics.drawable.Drawable;

/**
 * Gives the icon of one of the launcher's own widget providers.
 */
public interface ViewProvider {
    Drawable getIcon(String packageName, int iconRes);
}
