package com.cydarel.launcher;

import android.content.Context;
import android.os.Build;

public class BaseCellLayout extends CellLayout implements Page {
    protected DragController dragController;
    protected PagedView pagedView;
    protected String title;

    public BaseCellLayout(Context context, PagedView parent, String s) {
        super(context);
        pagedView = parent;
        title = s;
    }

    @Override
    public void clearViews() {
        removeAllViews();
        if (Build.VERSION.SDK_INT >= 16) {
            setLayerType(0, null);
        }
    }

    @Override
    public int countCells() {
        return getChildCount();
    }

    public void clearKeyListeners() {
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

    public final void setDragController(DragController dragger) {
        dragController = dragger;
    }

    public final DragController getDragController() {
        return dragController;
    }
}
