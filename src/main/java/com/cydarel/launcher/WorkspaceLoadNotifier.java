/*
 * Delayed runnable from a package update that passes the current widgets and shortcuts to
 * bindPackagesUpdated.
 */
package com.cydarel.launcher;

import android.content.Context;

import java.util.ArrayList;

final class WorkspaceLoadNotifier implements Runnable {
    final PackageUpdatedTask task;
    private final Context context;
    private final LauncherCallbacks callbacks;

    WorkspaceLoadNotifier(PackageUpdatedTask task, Context c, LauncherCallbacks callbacks) {
        this.task = task;
        this.callbacks = callbacks;
        this.context = c;
    }

    @Override
    public final void run() {
        // The list is built before the staleness check, so it is fetched even when nothing gets
        // bound.
        ArrayList widgets = LauncherModel.getWidgetsAndShortcuts(this.context);
        // Same-object test against the model's current callbacks.
        if (this.callbacks == (this.task.model.callbacks != null ? this.task.model.callbacks.get() : null) && this.callbacks != null) {
            this.callbacks.bindPackagesUpdated(widgets);
        }
    }
}
