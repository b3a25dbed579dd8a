package com.cydarel.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * An icon on the desktop, in the dock or in a folder: an app (item type 0) or a shortcut (1).
 */
public class ShortcutInfo extends ItemInfo {
    public Intent intent;
    private Bitmap icon;
    /** True when the icon is the app's own, so the icon cache may refresh it. */
    boolean usingFallbackIcon;

    public ShortcutInfo() {
        itemType = ITEM_TYPE_SHORTCUT;
    }

    /** A shortcut of the app's activity, with the cache's title and icon. */
    public ShortcutInfo(ComponentName componentName, IconCache iconCache) {
        itemType = ITEM_TYPE_APPLICATION;
        intent = AppInfo.makeLaunchIntent(componentName);
        title = iconCache.getTitle(componentName);
        icon = iconCache.getIcon(intent);
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    public void setIcon(Bitmap bitmap) {
        icon = bitmap;
    }

    /** The icon; an app without one takes it from the icon cache. */
    public Bitmap loadIcon(IconCache iconCache) {
        if (icon == null && intent != null) {
            icon = iconCache.getIcon(intent);
        }
        return icon;
    }

    public String getPackageName() {
        if (intent == null) {
            return null;
        }
        return intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage();
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put(LauncherProvider.INTENT, intent == null ? null : intent.toUri(0));
        if (itemType == ITEM_TYPE_SHORTCUT) {
            values.put(LauncherProvider.ICON, toByteArray(icon));
        }
    }
}
