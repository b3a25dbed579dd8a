package com.cydarel.launcher;

import java.util.ArrayList;

/**
 * Sizes the previews for one widget page. It then either loads them now, queues itself while
 * loading is deferred, or schedules a preview task.
 */
final class PageLoadTask
  implements Runnable {
  final AppsCustomizePagedView pagedView;
  private final int cellWidth;
  private final int cellHeight;
  private final RecyclableView layout;
  private final boolean immediate;
  private final int page;
  private final ArrayList items;
  
  PageLoadTask(AppsCustomizePagedView pagedView, int cellWidth, int cellHeight, RecyclableView layout, boolean immediate, int page, ArrayList items)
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
    // The first child's preview size replaces the cell size, so every preview on the page matches
    // it. An empty layout keeps cellWidth x cellHeight.
    if (layout.getChildCount() > 0)
    {
        previewSize = ((PagedViewWidget)layout.getChildAt(0)).getPreviewSize();
        width = previewSize[0];
        height = previewSize[1];
    }
    pagedView.previewLoader.setPreviewSize(width, height, pagedView.previewLayout);
    if (immediate)
    {
      WidgetPreviewRequest request = new WidgetPreviewRequest(page, items, width, height, null, null, pagedView.previewLoader);
      pagedView.loadPreviewsInBackground(null, request);
      pagedView.onSyncPreviewPage(request);
    }
    else if (pagedView.deferLoading)
    {
      // Queued as a whole, so the size is measured again when the task re-runs.
      pagedView.deferredTasks.add(this);
    }
    else
    {
      int countX = pagedView.widgetCountX;
      pagedView.preparePreviewTask(page, items, width, height);
    }
    layout.setOnLayoutListener(null);
  }
}
