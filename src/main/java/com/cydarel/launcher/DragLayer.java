package com.cydarel.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The root of the launcher's window, over which open folders and dragged items show.
 */
public class DragLayer extends FrameLayout {
    private final int[] tmpXY = new int[2];

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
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
}
