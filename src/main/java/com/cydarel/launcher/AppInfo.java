package com.cydarel.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

/**
 * A launchable activity of an installed app, as the all-apps list holds it.
 */
public class AppInfo extends ItemInfo {
    public Intent intent;
    public ComponentName componentName;
    public Bitmap iconBitmap;
    /** "game" when the app is counted as a game. */
    public String category;
    /** One of the edit mode's special entries (256 to 261), which make folders; 0 for an app. */
    public int specialId;
    /** How the icon shows: 1 on the edit mode's app page. */
    public int displayMode;

    public AppInfo() {
        itemType = ITEM_TYPE_APPLICATION;
    }

    public AppInfo(ResolveInfo info, IconCache iconCache) {
        this();
        componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        intent = makeLaunchIntent(componentName);
        iconCache.getTitleAndIcon(this, info);
    }

    static Intent makeLaunchIntent(ComponentName componentName) {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(componentName)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    /** A desktop shortcut that starts this app. */
    public ShortcutInfo makeShortcut() {
        ShortcutInfo shortcut = new ShortcutInfo();
        shortcut.itemType = ITEM_TYPE_APPLICATION;
        shortcut.title = title;
        shortcut.intent = new Intent(intent);
        shortcut.setIcon(iconBitmap);
        return shortcut;
    }
}
