package com.cydarel.launcher;

/**
 * The background half of a preview task: it waits its turn, pages further away later, then makes
 * the previews.
 */
final class LoadPreviewsCallback {
    final EditModePagedView view;
    private final int sleepMs;

    LoadPreviewsCallback(EditModePagedView view, int sleepMs) {
        this.view = view;
        this.sleepMs = sleepMs;
    }

    void run(PreviewLoadTask task, PageLoadData data) {
        try {
            Thread.sleep(sleepMs);
        } catch (InterruptedException e) {
            return;
        }
        if (!task.isCancelled()) {
            EditModePagedView.loadWidgetPreviewsInBackground(view, task, data);
        }
    }
}
