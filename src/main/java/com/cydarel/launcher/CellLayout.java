/*
 * Keeps a page's grid of cells: occupied[x][y] mirrors which cells the item views in the
 * CellLayoutPosition child take, and each add, remove, grid resize and move marks or clears cells
 * through markCells so the two stay in step. During a drag, findNearestArea turns a touch point
 * into a cell and performReorder moves at most one occupant aside, recording it in tempMoves; the
 * caller then calls revertTempState, or commitTempState to write the moved cells to the database.
 * onMeasure sets cellWidth and cellHeight, which CellLayoutPosition reads to size and place each
 * item, and onDraw paints the drop outline and folder circles.
 */
package com.cydarel.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cydarel.launcher.widget.PendingAddWidgetInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A page of the desktop, the dock or a folder: a grid of cells that item views take by their
 * LayoutParams. The items sit in a CellLayoutPosition; the page may also hold page controls.
 */
public class CellLayout extends ViewGroup {
    /**
     * The one container of item views; measure and layout treat every other child of this layout
     * as a page control.
     */
    private final CellLayoutPosition children;
    /**
     * 4 by 4 until setGridSize changes it.
     */
    private int countX = 4;
    private int countY = 4;
    /**
     * Set in onMeasure and 0 before the first measure, which findNearestArea guards against with
     * Math.max(1, ...).
     */
    int cellWidth;
    int cellHeight;
    /**
     * Indexed [x][y] with x below countX and y below countY; true where an item view takes the
     * cell. A grid change replaces the array rather than resizing it.
     */
    private boolean[][] occupied = new boolean[countX][countY];
    private final ArrayList<DropCellHelper> folderAccepts = new ArrayList<DropCellHelper>();
    private final Paint acceptPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Views moved aside for a drag, with the cell each came from. */
    private final HashMap<View, int[]> tempMoves = new HashMap<View, int[]>();
    private final Rect dropOutline = new Rect();
    private boolean showDropOutline;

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
        // The fresh array has no marks, so every item view is marked again; markCells' bounds
        // checks cut off any part of an item that falls outside the new grid.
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
        // A span that runs past the right or bottom edge is refused: with countX 4, cellX 3 and
        // cellHSpan 2, 3 + 2 = 5 > 4 returns false without adding.
        if (params.cellX < 0 || params.cellY < 0 || params.cellX + params.cellHSpan > countX
                || params.cellY + params.cellVSpan > countY) {
            return false;
        }
        if (childId != NO_ID) {
            child.setId(childId);
        }
        // The view goes into the item container, not into this layout.
        children.addView(child, index, params);
        if (markCells) {
            markCells(child, true);
        }
        return true;
    }

    @Override
    public void removeView(View view) {
        // Item views live in the container, so their cells are cleared before removal; any other
        // view, such as a page control, is removed from this layout directly.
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
        // Only the item container is emptied and every cell freed; page controls stay as children
        // of this layout.
        children.removeAllViews();
        occupied = new boolean[countX][countY];
    }

    void markCellsForView(View view, boolean occupied) {
        markCells(view, occupied);
    }

    private void markCells(View view, boolean value) {
        // A view without cell LayoutParams takes no cells.
        if (!(view.getLayoutParams() instanceof LayoutParams)) {
            return;
        }
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        // Loops stop at the grid edge and skip negative cells, so a span hanging outside the grid
        // marks only its part inside.
        for (int x = lp.cellX; x < lp.cellX + lp.cellHSpan && x < countX; x++) {
            for (int y = lp.cellY; y < lp.cellY + lp.cellVSpan && y < countY; y++) {
                if (x >= 0 && y >= 0) {
                    occupied[x][y] = value;
                }
            }
        }
    }

    public boolean isOccupied(int x, int y) {
        // Cells outside the grid count as occupied, so callers can probe around an item without
        // their own bounds checks.
        return x < 0 || y < 0 || x >= countX || y >= countY || occupied[x][y];
    }

    /** The first free area of the span in reading order, written to out; false when none. */
    public boolean findCellForSpan(int[] out, int spanX, int spanY) {
        // Rows are scanned top to bottom, each left to right: a 2 by 1 span on an empty 4 by 4
        // grid lands at (0, 0). out must hold at least two ints.
        for (int y = 0; y + spanY <= countY; y++) {
            for (int x = 0; x + spanX <= countX; x++) {
                boolean free = true;
                for (int i = x; i < x + spanX && free; i++) {
                    for (int j = y; j < y + spanY && free; j++) {
                        // free stays true only while every cell of the area is empty; the inner
                        // loops stop at the first taken cell.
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
        // Children are searched in order and the first whose span covers the cell is returned; the
        // cast expects every child to carry cell LayoutParams.
        for (int i = 0; i < children.getChildCount(); i++) {
            View child = children.getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (x >= lp.cellX && x < lp.cellX + lp.cellHSpan && y >= lp.cellY && y < lp.cellY + lp.cellVSpan) {
                return child;
            }
        }
        return null;
    }

    /** The cell of the span nearest to the point (in this layout's pixels), whatever holds it. */
    int[] findNearestArea(int pixelX, int pixelY, int spanX, int spanY, int[] result) {
        if (result == null) {
            result = new int[2];
        }
        // Integer division turns the point into a cell, then half the span is subtracted so the
        // span centres on it: with padding 0 and cellWidth 100, pixelX 250 and spanX 3 give 2 - 1
        // = 1.
        int x = (pixelX - getPaddingLeft()) / Math.max(1, cellWidth) - (spanX - 1) / 2;
        int y = (pixelY - getPaddingTop()) / Math.max(1, cellHeight) - (spanY - 1) / 2;
        // Clamped so the span stays inside the grid; when the span is wider than the grid, countX
        // - spanX is negative and the result is clamped to 0.
        result[0] = Math.max(0, Math.min(countX - spanX, x));
        result[1] = Math.max(0, Math.min(countY - spanY, y));
        return result;
    }

    /** The free cell of the span nearest to the cell (x, y); {-1, -1} when the page is full. */
    int[] findNearestVacantArea(int x, int y, int spanX, int spanY, int[] result) {
        // Stays {-1, -1} when no area of the span is free.
        result[0] = -1;
        result[1] = -1;
        double best = Double.MAX_VALUE;
        for (int j = 0; j + spanY <= countY; j++) {
            for (int i = 0; i + spanX <= countX; i++) {
                boolean free = true;
                for (int a = i; a < i + spanX && free; a++) {
                    for (int b = j; b < j + spanY && free; b++) {
                        free = !occupied[a][b];
                    }
                }
                // Distance is between top-left cells, counted in cells; on a tie the first area in
                // reading order is kept, since only a strictly smaller distance replaces it.
                double distance = Math.hypot(i - x, j - y);
                if (free && distance < best) {
                    best = distance;
                    result[0] = i;
                    result[1] = j;
                }
            }
        }
        return result;
    }

    /**
     * Makes room at the cell nearest to the point: an item there moves aside to the nearest free
     * cell for as long as the drag stays. Returns the cell, or {-1, -1} when nothing can move.
     */
    int[] performReorder(int pixelX, int pixelY, int minSpanX, int minSpanY, int spanX, int spanY,
                         View dragView, int[] result, int[] resultSpan, int mode) {
        // Any earlier move aside is undone first, so each call starts from the saved cells and at
        // most one item stays moved.
        revertTempState();
        result = findNearestArea(pixelX, pixelY, spanX, spanY, result);
        // resultSpan always receives the requested span, never a smaller one.
        resultSpan[0] = spanX;
        resultSpan[1] = spanY;
        // Only the item covering the target's top-left cell is checked; an empty cell or the
        // dragged view itself needs no move.
        View occupant = getChildAt(result[0], result[1]);
        if (occupant == null || occupant == dragView) {
            return result;
        }
        LayoutParams lp = (LayoutParams) occupant.getLayoutParams();
        // The occupant's own cells are freed and the target area marked taken for the search, so
        // its new spot may reuse its old cells but never overlaps where the drop will land.
        markCells(occupant, false);
        for (int x = result[0]; x < result[0] + spanX; x++) {
            for (int y = result[1]; y < result[1] + spanY; y++) {
                occupied[x][y] = true;
            }
        }
        int[] aside = findNearestVacantArea(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, new int[2]);
        // The target area is freed again because the dragged item has not landed; only the moved
        // occupant's marks remain.
        for (int x = result[0]; x < result[0] + spanX; x++) {
            for (int y = result[1]; y < result[1] + spanY; y++) {
                occupied[x][y] = false;
            }
        }
        // No room: the occupant is marked back at its cell and {-1, -1} tells the caller the drop
        // cannot be made here.
        if (aside[0] < 0) {
            markCells(occupant, true);
            result[0] = -1;
            result[1] = -1;
            return result;
        }
        // The original cell is stored before lp is overwritten, so revertTempState can restore it.
        tempMoves.put(occupant, new int[]{lp.cellX, lp.cellY});
        lp.cellX = aside[0];
        lp.cellY = aside[1];
        markCells(occupant, true);
        children.requestLayout();
        return result;
    }

    /** The items moved aside go back to their cells. */
    void revertTempState() {
        // Each view is unmarked at its temporary cell and marked again at its saved one, keeping
        // occupied in step.
        for (View view : tempMoves.keySet()) {
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            markCells(view, false);
            lp.cellX = tempMoves.get(view)[0];
            lp.cellY = tempMoves.get(view)[1];
            markCells(view, true);
        }
        // Layout is requested only when something actually moved back.
        if (!tempMoves.isEmpty()) {
            tempMoves.clear();
            children.requestLayout();
        }
    }

    /** The items moved aside stay there: their new cells are saved. */
    void commitTempState(long container, long screenId) {
        // Items keep their temporary cells and are saved under the given container and screen; a
        // view whose tag is not an ItemInfo is not saved but is still dropped from tempMoves.
        for (View view : tempMoves.keySet()) {
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            if (view.getTag() instanceof ItemInfo) {
                LauncherModel.moveItemInDatabase(getContext(), (ItemInfo) view.getTag(), container, screenId, lp.cellX, lp.cellY);
            }
        }
        tempMoves.clear();
    }

    /** Outlines the cells where the dragged item would land. */
    void visualizeDropLocation(View v, Bitmap outline, int cellX, int cellY, int spanX, int spanY,
                               boolean resize, Point offset, Rect dragRegion) {
        // Cell to pixel, the inverse of findNearestArea: with left padding 10 and cellWidth 100,
        // cellX 2 gives left 210.
        int left = getPaddingLeft() + cellX * cellWidth;
        int top = getPaddingTop() + cellY * cellHeight;
        dropOutline.set(left, top, left + spanX * cellWidth, top + spanY * cellHeight);
        // A negative cell, as from a failed performReorder, hides the outline even though the rect
        // was set.
        showDropOutline = cellX >= 0 && cellY >= 0;
        invalidate();
    }

    void clearDragOutlines() {
        showDropOutline = false;
        invalidate();
    }

    /** Highlights the cell of a folder that would take the dragged item. */
    public void showFolderAccept(DropCellHelper helper) {
        // A helper is listed once however often it is shown; invalidate makes onDraw paint its
        // circle.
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
        // The padded area is split evenly; integer division can leave up to countX - 1 pixels
        // unused at the right, and Math.max guards a zero count.
        cellWidth = (width - getPaddingLeft() - getPaddingRight()) / Math.max(1, countX);
        cellHeight = (height - getPaddingTop() - getPaddingBottom()) / Math.max(1, countY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == children) {
                // The item container gets exactly countX cells by countY cells, which can be a few
                // pixels smaller than the padded area.
                child.measure(MeasureSpec.makeMeasureSpec(cellWidth * countX, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellHeight * countY, MeasureSpec.EXACTLY));
            } else {
                // Page controls may take up to the whole layout and size themselves within it.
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
                // The container starts at the padding, so cell (0, 0) is at its own origin.
                child.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + child.getMeasuredWidth(),
                        getPaddingTop() + child.getMeasuredHeight());
            } else {
                // Page controls sit at the top, centred: in OVERVIEW the edit mode covers the bottom.
                int left = (r - l - child.getMeasuredWidth()) / 2;
                child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showDropOutline) {
            canvas.drawRect(dropOutline, acceptPaint);
        }
        for (DropCellHelper helper : folderAccepts) {
            // Each circle centres on the folder's cell, with helper.scale applied to half the
            // smaller cell side as the radius.
            float cx = getPaddingLeft() + (helper.cellX + 0.5f) * cellWidth;
            float cy = getPaddingTop() + (helper.cellY + 0.5f) * cellHeight;
            canvas.drawCircle(cx, cy, Math.min(cellWidth, cellHeight) / 2f * helper.scale, acceptPaint);
        }
    }

    /** A widget about to be added takes the span that its provider's size needs. */
    static void calculateSpans(ItemInfo info) {
        if (info instanceof PendingAddWidgetInfo) {
            // Only widgets waiting to be added are resized; other items keep their spanX and
            // spanY.
            int[] spans = Launcher.getSpanForWidget(LauncherAppState.getContext(), ((PendingAddWidgetInfo) info).info);
            info.spanX = spans[0];
            info.spanY = spans[1];
        }
    }

    void setUseHardwareLayers(boolean hardware) {
        // true draws into a hardware layer; false removes the layer.
        setLayerType(hardware ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE, null);
    }

    @Override
    public void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        super.setChildrenDrawnWithCacheEnabled(enabled);
    }

    @Override
    public void setChildrenDrawingCacheEnabled(boolean enabled) {
        super.setChildrenDrawingCacheEnabled(enabled);
    }

    /** Where an item sits in the grid, in cells. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        public int cellHSpan;
        public int cellVSpan;

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            // The size given here is not used for measuring: CellLayoutPosition sizes each item
            // from its spans and the cell size.
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }
    }
}
