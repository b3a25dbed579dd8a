package com.cydarel.launcher;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * The items of one widget page whose previews a task makes, at the page's cell size, and the
 * previews made.
 */
final class PageLoadData {
    final int page;
    final ArrayList items;
    final int cellWidth;
    final int cellHeight;
    final LoadPreviewsCallback loadCallback;
    final SyncPreviewsCallback syncCallback;
    final WidgetPreviewLoader previewLoader;
    final ArrayList<Bitmap> generatedImages = new ArrayList<Bitmap>();

    PageLoadData(int page, ArrayList items, int cellWidth, int cellHeight, LoadPreviewsCallback loadCallback,
                 SyncPreviewsCallback syncCallback, WidgetPreviewLoader previewLoader) {
        this.page = page;
        this.items = items;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.loadCallback = loadCallback;
        this.syncCallback = syncCallback;
        this.previewLoader = previewLoader;
    }

    /** Lets go of the previews; those of a cancelled load, which no page shows, are recycled. */
    void cleanup(boolean cancelled) {
        if (cancelled) {
            for (Bitmap preview : generatedImages) {
                preview.recycle();
            }
        }
        generatedImages.clear();
    }
}
