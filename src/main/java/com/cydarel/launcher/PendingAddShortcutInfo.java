package com.cydarel.launcher;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;

/**
 * An app's shortcut activity about to make a shortcut on the desktop.
 */
public class PendingAddShortcutInfo extends PendingAddItemInfo {
    public final ActivityInfo activityInfo;

    public PendingAddShortcutInfo(ActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
        itemType = ITEM_TYPE_SHORTCUT;
        componentName = new ComponentName(activityInfo.packageName, activityInfo.name);
    }
}
