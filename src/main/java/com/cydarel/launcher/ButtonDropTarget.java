/*
 * A drop target button with no drop handling of its own: acceptDrop returns false here, and
 * onDrop, onDragOver, onDragStart and onDragEnd are empty. While an item is over it, onDragEnter
 * halves the drag view's alpha and onDragExit sets it back to full. It takes drops only while
 * shown, and setLauncher must be called before its hit rect is asked for.
 */
package com.cydarel.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A drop target of the drop target bar: a label with an icon that changes colour while an item
 * is over it.
 */
public class ButtonDropTarget extends TextView implements DropTarget, LauncherItemListener {
    protected Launcher launcher;
    protected int hoverColor;
    protected int transitionDuration;
    /** The drag came from the drawer. */
    protected boolean isFromAppsCustomize;
    private SearchDropTargetBar searchDropTargetBar;

    public ButtonDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Read once from resources; hoverColor is not set by this class.
        transitionDuration = getResources().getInteger(R.integer.config_dropTargetBgTransitionDuration);
    }

    void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    void setSearchDropTargetBar(SearchDropTargetBar bar) {
        searchDropTargetBar = bar;
    }

    /** The icon whose look moves to the hover look. */
    protected Drawable getDrawableForTransition() {
        // getCompoundDrawables returns left, top, right and bottom in that order, so the first
        // non-null one wins; with no icon the method returns null.
        Drawable[] drawables = getCompoundDrawables();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                return drawable;
            }
        }
        return null;
    }

    @Override
    public boolean isDropEnabled() {
        // isShown is false when this view or any ancestor is not visible, or when it is not
        // attached to a window, so a hidden bar takes no drops.
        return isShown();
    }

    @Override
    public void onDragEnter(DragObject dragObject) {
        dragObject.dragView.setAlpha(0.5f);
    }

    @Override
    public void onDragOver(DragObject dragObject) {
    }

    @Override
    public void onDragExit(DragObject dragObject) {
        dragObject.dragView.setAlpha(1f);
    }

    @Override
    public boolean acceptDrop(DragObject dragObject) {
        return false;
    }

    @Override
    public void onDrop(DragObject dragObject) {
    }

    @Override
    public void getHitRectRelativeToDragLayer(Rect outRect) {
        // Uses launcher, which stays null until setLauncher is called.
        launcher.getDragLayer().getDescendantRectRelativeToSelf(this, outRect);
    }

    @Override
    public void onDragStart(DragSource source, Object info) {
    }

    @Override
    public void onDragEnd() {
    }
}
