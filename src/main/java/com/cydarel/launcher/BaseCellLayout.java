/*
 * Base page for a PagedView: a CellLayout that keeps its parent pager, a title and an injected
 * DragController, and offers empty page lifecycle hooks for subclasses to override.
 */
package com.cydarel.launcher;

import android.content.Context;
import android.os.Build;

public class BaseCellLayout extends CellLayout implements Page {
    protected DragController dragController;
    protected PagedView pagedView;
    protected String title;

    public BaseCellLayout(Context context, PagedView parent, String title) {
        super(context);
        pagedView = parent;
        this.title = title;
    }

    @Override
    public void clearViews() {
        removeAllViews();
        // After the views are removed, the layer type is reset to none, dropping any offscreen
        // layer; this is done only on Jelly Bean and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setLayerType(LAYER_TYPE_NONE, null);
        }
    }

    @Override
    public int countCells() {
        return getChildCount();
    }

    public void clearKeyListeners() {
        // Key listeners are cleared on the views of getChildrenContainer(), not on this layout's
        // own children, which are what countCells() counts.
        CellLayoutPosition layout = getChildrenContainer();
        for (int i = 0, len = layout.getChildCount(); i < len; i++) {
            layout.getChildAt(i).setOnKeyListener(null);
        }
    }

    public void onPageLeave() {
    }

    public void onPageShown(int index) {

    }

    public void onPageHidden(int index) {

    }

    public final void setDragController(DragController dragController) {
        this.dragController = dragController;
    }

    public final DragController getDragController() {
        return dragController;
    }
}
