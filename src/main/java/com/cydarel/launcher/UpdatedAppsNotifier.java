/*
 * Posted by a package update to hand the modified apps to bindAppsUpdated.
 */
package com.cydarel.launcher;

import java.util.ArrayList;

final class UpdatedAppsNotifier implements Runnable {
    final PackageUpdatedTask task;
    private final ArrayList items;
    private final LauncherCallbacks callbacks;

    UpdatedAppsNotifier(PackageUpdatedTask task, LauncherCallbacks callbacks, ArrayList apps) {
        this.task = task;
        this.callbacks = callbacks;
        this.items = apps;
    }

    @Override
    public final void run() {
        // Binding happens only when the captured callbacks are non-null and still the very object
        // the model holds, so updates aimed at replaced callbacks are dropped.
        if (this.callbacks == (this.task.model.callbacks != null ? this.task.model.callbacks.get() : null) && this.callbacks != null) {
            this.callbacks.bindAppsUpdated(this.items);
        }
    }
}
