package com.cydarel.launcher;

import android.content.Context;
import android.widget.GridLayout;

/**
 * A page of widget or wallpaper tiles in a grid. Once laid out it runs its layout listener, which
 * loads the previews at the size the tiles got.
 */
public class PagedViewGridLayout extends GridLayout implements Page {
    private final int cellCountX;
    private final int cellCountY;
    private Runnable onLayoutListener;

    PagedViewGridLayout(Context context, int cellCountX, int cellCountY) {
        super(context);
        this.cellCountX = cellCountX;
        this.cellCountY = cellCountY;
    }

    int getCellCountX() {
        return cellCountX;
    }

    void setOnLayoutListener(Runnable listener) {
        onLayoutListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (onLayoutListener != null) {
            onLayoutListener.run();
        }
    }

    @Override
    public void clearViews() {
        removeAllViews();
        onLayoutListener = null;
    }

    @Override
    public int countCells() {
        return cellCountX * cellCountY;
    }

    @Override
    public void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        super.setChildrenDrawnWithCacheEnabled(enabled);
    }

    @Override
    public void setChildrenDrawingCacheEnabled(boolean enabled) {
        super.setChildrenDrawingCacheEnabled(enabled);
    }
}
