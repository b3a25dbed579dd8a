/*
 * Measures and places the item views of one CellLayout from their cell LayoutParams, using the
 * owner's cellWidth and cellHeight, which the owner's onMeasure sets before it measures this
 * container.
 */
package com.cydarel.launcher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the item views of a CellLayout and places each on its cells.
 */
public class CellLayoutPosition extends ViewGroup {
    private final CellLayout layout;

    CellLayoutPosition(Context context, CellLayout layout) {
        super(context);
        this.layout = layout;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            // Each item is measured exactly to its span: a 2 by 1 item with 100 by 120 pixel cells
            // is 200 by 120.
            child.measure(MeasureSpec.makeMeasureSpec(lp.cellHSpan * layout.cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(lp.cellVSpan * layout.cellHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            // Positions are relative to this container, which the owner lays out at its padding:
            // cell (1, 2) with 100 by 120 cells lands at (100, 240).
            int left = lp.cellX * layout.cellWidth;
            int top = lp.cellY * layout.cellHeight;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
