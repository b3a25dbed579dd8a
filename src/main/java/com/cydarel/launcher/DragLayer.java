package com.cydarel.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The root of the launcher's window, over which open folders and dragged items show.
 */
public class DragLayer extends FrameLayout {
    private final int[] tmpXY = new int[2];
    private DragController dragController;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setDragController(DragController dragController) {
        this.dragController = dragController;
    }

    /** While an item is dragged, every touch goes to the drag. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragController != null && dragController.isDragging() || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragController != null && dragController.isDragging()) {
            return dragController.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    /** Where the descendant's top left is in this layer; returns its scale. */
    public float getLocationInDragLayer(View descendant, int[] location) {
        Rect rect = new Rect();
        float scale = getDescendantRectRelativeToSelf(descendant, rect);
        location[0] = rect.left;
        location[1] = rect.top;
        return scale;
    }

    /** The view's rectangle in this layer's coordinates. */
    public void getViewRectRelativeToSelf(View view, Rect rect) {
        getLocationInWindow(tmpXY);
        int x = tmpXY[0];
        int y = tmpXY[1];
        view.getLocationInWindow(tmpXY);
        int left = tmpXY[0] - x;
        int top = tmpXY[1] - y;
        rect.set(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
    }

    /** Like getViewRectRelativeToSelf, and returns the view's scale relative to this layer. */
    public float getDescendantRectRelativeToSelf(View descendant, Rect rect) {
        float scale = 1f;
        for (View v = descendant; v != this && v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            scale *= v.getScaleX();
        }
        getViewRectRelativeToSelf(descendant, rect);
        return scale;
    }

    /** Places a child at its own size, as the drag view is. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        /** Where a child placed by hand sits; the layer keeps such children at its top left. */
        public int x;
        public int y;
        public boolean customPosition;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    /** A frame over the widget whose buttons resize it; small pages (overview) take none. */
    public void addResizeFrame(View widget, boolean small) {
        if (!small) {
            addView(new WidgetResizeFrame(getContext(), this, widget));
        }
    }
}
