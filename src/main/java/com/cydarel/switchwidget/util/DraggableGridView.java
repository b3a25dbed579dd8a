/*
 * Lays out quick-switch cells in a fixed four-column grid and, while dragging is enabled, lets a
 * touch drag move one cell to another slot. init builds one cell per switch name that SwitchUtils
 * stores for the host activity's WidgetId extra. onMeasure and onLayout use the same cell-width
 * formula. During a drag, the dragged cell is tracked by its index in dragFrom and moved only by
 * translation. On release, the cell is reinserted at the index of the cell under the finger, and
 * the listener is told the from and to indices.
 */
package com.cydarel.switchwidget.util;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydarel.R;
import com.cydarel.switchwidget.SwitchViewImageView;

/**
 * A grid of quick-switch cells, four a row. While dragging is on, a cell can be dragged to
 * another place; the listener hears the move.
 */
public class DraggableGridView extends ViewGroup {
    public interface OnGridChangeListener {
        void onGridChanged(int from, int to);
    }

    private static final int COLUMNS = 4;
    private int horizontalGap;
    private int verticalGap;
    private boolean dragEnabled;
    private OnGridChangeListener listener;
    private int dragFrom = -1;
    private float downX;
    private float downY;

    public DraggableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A cell per switch, in the order stored for the screen's "WidgetId" (0 when none). */
    public void init() {
        removeAllViews();
        // getContext() must be an Activity, or this cast throws; a missing extra gives widget id
        // 0.
        int widgetId = ((Activity) getContext()).getIntent().getIntExtra("WidgetId", 0);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (String name : SwitchUtils.getSwitchList(getContext(), widgetId)) {
            View cell = inflater.inflate(R.layout.switch_grid_item, this, false);
            ((SwitchViewImageView) cell.findViewById(R.id.grid_ImageView)).setSwitch(name);
            ((TextView) cell.findViewById(R.id.grid_TextView)).setText(SwitchUtils.getLabel(name));
            addView(cell);
        }
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setHorizontalGap(int gap) {
        horizontalGap = gap;
        requestLayout();
    }

    public void setVerticalGap(int gap) {
        verticalGap = gap;
        requestLayout();
    }

    public void setOnGridChangeListener(OnGridChangeListener listener) {
        this.listener = listener;
    }

    private int cellWidth() {
        // Column width is the space left after padding and the three gaps, split four ways with
        // the remainder dropped; for example, 400 wide with no padding and gap 8 gives (400 - 24)
        // / 4 = 94.
        return (getWidth() - getPaddingLeft() - getPaddingRight() - horizontalGap * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // This is the same formula as cellWidth, but it reads the measure spec, because getWidth()
        // holds no new size yet while measuring.
        int cell = (width - getPaddingLeft() - getPaddingRight() - horizontalGap * (COLUMNS - 1)) / COLUMNS;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            // Each cell gets exactly the column width and whatever height it asks for.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // rowHeight ends up as the tallest cell in the whole grid and is used for every row.
            rowHeight = Math.max(rowHeight, getChildAt(i).getMeasuredHeight());
        }
        // Ceiling division: 5 cells give 2 rows; 0 cells give 0 rows, leaving only the padding as
        // height.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        setMeasuredDimension(width, getPaddingTop() + getPaddingBottom() + rows * rowHeight
                + Math.max(0, rows - 1) * verticalGap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + horizontalGap);
            // The row offset uses this child's own measured height, not the shared rowHeight
            // computed in onMeasure.
            int top = getPaddingTop() + (i / COLUMNS) * (child.getMeasuredHeight() + verticalGap);
            child.layout(left, top, left + cell, top + child.getMeasuredHeight());
        }
    }

    /** The index of the cell under the point, or -1. */
    private int indexAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The hit test uses the laid-out bounds, which ignore translation, so a dragged cell
            // is still found at its home slot.
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While dragging is on, the grid takes every touch on a cell: the cells do not switch.
        return dragEnabled && ev.getAction() == MotionEvent.ACTION_DOWN && indexAt(ev.getX(), ev.getY()) >= 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With dragging off, touches that reach the grid itself are not consumed, so they pass on.
        if (!dragEnabled) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragFrom = indexAt(ev.getX(), ev.getY());
                downX = ev.getX();
                downY = ev.getY();
                // Returning false for a down outside every cell means no later events of that
                // gesture reach this view.
                return dragFrom >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragFrom >= 0) {
                    // The cell follows the finger relative to the down point without changing the
                    // layout.
                    getChildAt(dragFrom).setTranslationX(ev.getX() - downX);
                    getChildAt(dragFrom).setTranslationY(ev.getY() - downY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragFrom < 0) {
                    return false;
                }
                View dragged = getChildAt(dragFrom);
                dragged.setTranslationX(0);
                dragged.setTranslationY(0);
                // A cancel never moves the cell, and an up outside every cell gives -1; both leave
                // the order unchanged, as does dropping the cell on its own slot.
                int to = ev.getAction() == MotionEvent.ACTION_UP ? indexAt(ev.getX(), ev.getY()) : -1;
                int from = dragFrom;
                // Cleared here so that move events of a later gesture that began outside a cell do
                // nothing.
                dragFrom = -1;
                if (to >= 0 && to != from) {
                    // Removing and then inserting at to shifts the cells in between; for example,
                    // moving 0 to 2 over A B C D gives B C A D.
                    removeViewAt(from);
                    addView(dragged, to);
                    if (listener != null) {
                        // The listener receives indices for this same remove-then-insert, so
                        // repeating it on a list keeps the list in step with the grid.
                        listener.onGridChanged(from, to);
                    }
                }
                return true;
        }
        return true;
    }
}
