/*
 * Starts loading widget previews for one page of the edit-mode paged view. It takes the preview
 * size from the page's first widget when one exists. It then either loads and syncs the page at
 * once, stores itself in pendingSyncTasks while a sync is pending, or passes the page to
 * prepareLoadWidgetPreviewsTask.
 */
package com.cydarel.launcher;

import java.util.ArrayList;

final class PageLoadTask
  implements Runnable {
  final EditModePagedView pagedView;
  private final int cellWidth;
  private final int cellHeight;
  private final PagedViewGridLayout layout;
  private final boolean immediate;
  private final int page;
  private final ArrayList items;
  
  PageLoadTask(EditModePagedView pagedView, int cellWidth, int cellHeight, PagedViewGridLayout layout, boolean immediate, int page, ArrayList items)
  {
    this.pagedView = pagedView;
    this.cellWidth = cellWidth;
    this.cellHeight = cellHeight;
    this.layout = layout;
    this.immediate = immediate;
    this.page = page;
    this.items = items;
  }
  
  @Override
  public final void run()
  {
    int[] previewSize;
    int width = cellWidth;
    int height = cellHeight;
    // An empty page keeps the cell size passed in; otherwise the first widget's preview size
    // replaces it for the whole page.
    if (layout.getChildCount() > 0)
    {
        previewSize = ((PagedViewWidget)layout.getChildAt(0)).getPreviewSize();
        width = previewSize[0];
        height = previewSize[1];
    }
    pagedView.widgetPreviewLoader.setPreviewSize(width, height, pagedView.measureLayout);
    // An immediate request runs the background load and then the sync on the calling thread, one
    // after the other, with the same PageLoadData.
    if (immediate)
    {
      PageLoadData request = new PageLoadData(page, items, width, height, null, null, pagedView.widgetPreviewLoader);
      EditModePagedView.loadWidgetPreviewsInBackground(pagedView, null, request);
      EditModePagedView.onSyncWidgetPageItems(pagedView, request);
    }
    else if (pagedView.pendingSync)
    {
      // This task is stored as is, with its page, items and layout, instead of loading now.
      pagedView.pendingSyncTasks.add(this);
    }
    else
    {
      EditModePagedView.prepareLoadWidgetPreviewsTask(pagedView, page, items, width, height);
    }
    // Clears the layout's listener after each run, whichever branch was taken.
    layout.setOnLayoutListener(null);
  }
}
