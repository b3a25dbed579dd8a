package com.cydarel.launcher;

import android.content.ComponentName;

/**
 * An item of the edit mode about to be added to the desktop: a widget or a shortcut.
 */
public class PendingAddItemInfo extends ItemInfo {
    public ComponentName componentName;
}
