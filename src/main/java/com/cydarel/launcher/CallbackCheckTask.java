/*
 * Runnable posted after a package update. It compares the callbacks captured at construction with
 * the model's current callbacks.
 */
package com.cydarel.launcher;

final class CallbackCheckTask implements Runnable {
    final PackageUpdatedTask task;
    private final LauncherCallbacks mCallbacks;

    CallbackCheckTask(PackageUpdatedTask task, LauncherCallbacks callbacks) {
        this.task = task;
        this.mCallbacks = callbacks;
    }

    @Override
    public final void run() {
        // Identity test: it passes only when both are the same non-null object.
        if (this.mCallbacks == (this.task.model.callbacks != null ? this.task.model.callbacks.get() : null) && this.mCallbacks != null) {
            LauncherCallbacks launcherCallbacks = this.mCallbacks;
        }
    }
}
