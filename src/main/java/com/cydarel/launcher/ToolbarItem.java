package com.cydarel.launcher;

import android.graphics.Bitmap;

/**
 * One slot of the notification toolbar: what it shows, the operation its tap sends to the
 * service (with the component for operation 10), and the slot's view ids.
 */
final class ToolbarItem {
    final LauncherService service;
    public final Bitmap icon;
    public final String title;
    public final int operation;
    public final String component;
    public final int itemId;
    public final int iconId;
    public final int titleId;

    ToolbarItem(LauncherService service, Bitmap icon, String title, int operation, String component,
            int itemId, int iconId, int titleId) {
        this.service = service;
        this.icon = icon;
        this.title = title;
        this.operation = operation;
        this.component = component;
        this.itemId = itemId;
        this.iconId = iconId;
        this.titleId = titleId;
    }
}
