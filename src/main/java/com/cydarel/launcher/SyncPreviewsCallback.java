package com.cydarel.launcher;

/**
 * The main-thread half of a preview task: the task is done, and its previews go on the page.
 */
final class SyncPreviewsCallback {
    final EditModePagedView view;

    SyncPreviewsCallback(EditModePagedView view) {
        this.view = view;
    }

    void run(PreviewLoadTask task, PageLoadData data) {
        view.activePageTasks.remove(task);
        EditModePagedView.onSyncWidgetPageItems(view, data);
    }
}
