package com.cydarel.launcher;

import android.content.ComponentName;

/**
 * An item that stands for an app by its component only, such as a recent app.
 */
class AppInfoHolder extends ItemInfo {
    final ComponentName componentName;

    AppInfoHolder(ComponentName componentName) {
        this.componentName = componentName;
    }
}
