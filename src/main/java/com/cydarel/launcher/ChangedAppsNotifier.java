package com.cydarel.launcher;

import java.util.ArrayList;

/**
 * Forwards the batch's package names, the removed apps and the uninstall flag to
 * bindComponentsRemoved. Skipped once the captured callbacks are stale.
 */
final class ChangedAppsNotifier implements Runnable {
    final PackageUpdatedTask task;
    private final ArrayList packageNames;
    private final LauncherCallbacks mCallbacks;
    private final boolean removeFirst;
    private final ArrayList removedItems;

    ChangedAppsNotifier(PackageUpdatedTask task, LauncherCallbacks callbacks, ArrayList packageNames, ArrayList removedItems, boolean removeFirst) {
        this.task = task;
        this.mCallbacks = callbacks;
        this.packageNames = packageNames;
        this.removedItems = removedItems;
        this.removeFirst = removeFirst;
    }

    @Override
    public final void run() {
        if (this.mCallbacks == (this.task.model.callbacks != null ? this.task.model.callbacks.get() : null) && this.mCallbacks != null) {
            this.mCallbacks.bindComponentsRemoved(this.packageNames, this.removedItems, this.removeFirst);
        }
    }
}
