package com.cydarel.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A page of the desktop, the dock or a folder: a grid of cells that item views take by their
 * LayoutParams. The items sit in a CellLayoutPosition; the page may also hold page controls.
 */
public class CellLayout extends ViewGroup {
    private final CellLayoutPosition children;
    private int countX = 4;
    private int countY = 4;
    int cellWidth;
    int cellHeight;
    private boolean[][] occupied = new boolean[countX][countY];
    private final ArrayList<DropCellHelper> folderAccepts = new ArrayList<DropCellHelper>();
    private final Paint acceptPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        children = new CellLayoutPosition(context, this);
        addView(children);
        acceptPaint.setColor(0x66ffffff);
    }

    public void setGridSize(int x, int y) {
        countX = x;
        countY = y;
        occupied = new boolean[countX][countY];
        for (int i = 0; i < children.getChildCount(); i++) {
            markCells(children.getChildAt(i), true);
        }
        requestLayout();
    }

    public int getCountX() {
        return countX;
    }

    public int getCountY() {
        return countY;
    }

    public CellLayoutPosition getChildrenContainer() {
        return children;
    }

    /** Adds the item view at its cell; false when the cell is outside the grid. */
    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams params, boolean markCells) {
        if (params.cellX < 0 || params.cellY < 0 || params.cellX + params.cellHSpan > countX
                || params.cellY + params.cellVSpan > countY) {
            return false;
        }
        if (childId != NO_ID) {
            child.setId(childId);
        }
        children.addView(child, index, params);
        if (markCells) {
            markCells(child, true);
        }
        return true;
    }

    @Override
    public void removeView(View view) {
        if (view.getParent() == children) {
            markCells(view, false);
            children.removeView(view);
        } else {
            super.removeView(view);
        }
    }

    /** Removes every item view, leaving the page controls. */
    @Override
    public void removeAllViews() {
        children.removeAllViews();
        occupied = new boolean[countX][countY];
    }

    private void markCells(View view, boolean value) {
        if (!(view.getLayoutParams() instanceof LayoutParams)) {
            return;
        }
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        for (int x = lp.cellX; x < lp.cellX + lp.cellHSpan && x < countX; x++) {
            for (int y = lp.cellY; y < lp.cellY + lp.cellVSpan && y < countY; y++) {
                if (x >= 0 && y >= 0) {
                    occupied[x][y] = value;
                }
            }
        }
    }

    public boolean isOccupied(int x, int y) {
        return x < 0 || y < 0 || x >= countX || y >= countY || occupied[x][y];
    }

    /** The first free area of the span in reading order, written to out; false when none. */
    public boolean findCellForSpan(int[] out, int spanX, int spanY) {
        for (int y = 0; y + spanY <= countY; y++) {
            for (int x = 0; x + spanX <= countX; x++) {
                boolean free = true;
                for (int i = x; i < x + spanX && free; i++) {
                    for (int j = y; j < y + spanY && free; j++) {
                        free = !occupied[i][j];
                    }
                }
                if (free) {
                    out[0] = x;
                    out[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    /** The item view that covers the cell, or null. */
    public View getChildAt(int x, int y) {
        for (int i = 0; i < children.getChildCount(); i++) {
            View child = children.getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (x >= lp.cellX && x < lp.cellX + lp.cellHSpan && y >= lp.cellY && y < lp.cellY + lp.cellVSpan) {
                return child;
            }
        }
        return null;
    }

    /** Highlights the cell of a folder that would take the dragged item. */
    public void showFolderAccept(DropCellHelper helper) {
        if (!folderAccepts.contains(helper)) {
            folderAccepts.add(helper);
        }
        invalidate();
    }

    public void hideFolderAccept(DropCellHelper helper) {
        folderAccepts.remove(helper);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        cellWidth = (width - getPaddingLeft() - getPaddingRight()) / Math.max(1, countX);
        cellHeight = (height - getPaddingTop() - getPaddingBottom()) / Math.max(1, countY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == children) {
                child.measure(MeasureSpec.makeMeasureSpec(cellWidth * countX, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellHeight * countY, MeasureSpec.EXACTLY));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == children) {
                child.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + child.getMeasuredWidth(),
                        getPaddingTop() + child.getMeasuredHeight());
            } else {
                // Page controls sit at the bottom, centred.
                int left = (r - l - child.getMeasuredWidth()) / 2;
                child.layout(left, b - t - child.getMeasuredHeight(), left + child.getMeasuredWidth(), b - t);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (DropCellHelper helper : folderAccepts) {
            float cx = getPaddingLeft() + (helper.cellX + 0.5f) * cellWidth;
            float cy = getPaddingTop() + (helper.cellY + 0.5f) * cellHeight;
            canvas.drawCircle(cx, cy, Math.min(cellWidth, cellHeight) / 2f * helper.scale, acceptPaint);
        }
    }

    /** Where an item sits in the grid, in cells. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        public int cellHSpan;
        public int cellVSpan;

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }
    }
}
