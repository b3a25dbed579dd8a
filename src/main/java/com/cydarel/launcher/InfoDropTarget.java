/*
 * Drop target that opens the launcher's app details screen for the dragged item's component. It
 * always reports the drop as refused. While hovered it cross-fades its drawable and uses a hover
 * text color, and it reverts both on exit or when a new drag starts. Its parent is shown only for
 * drags that start in AppsCustomizePagedView.
 */
package com.cydarel.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Drop target that opens the application info panel for the dropped item.
 */
public class InfoDropTarget extends ButtonDropTarget {
    private TransitionDrawable transitionDrawable;
    private ColorStateList originalTextColor;

    public InfoDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfoDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Get the original and hover colors
        originalTextColor = getTextColors();
        hoverColor = getResources().getColor(R.color.info_target_hover_tint);
        // May be null, so every later use checks it.
        transitionDrawable = (TransitionDrawable) getDrawableForTransition();
        if (transitionDrawable != null) {
            transitionDrawable.setCrossFadeEnabled(true);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && !LauncherAppState.getInstance().isLargeScreen()) {
            // Show the icon only, without a label
            setText("");
        }
    }

    @Override
    public final boolean acceptDrop(DragObject dragObject) {
        ComponentName componentName = null;

        // AppInfo, ShortcutInfo and AppInfoHolder each carry a component; for any other item
        // nothing is opened.
        if (dragObject.dragInfo instanceof AppInfo) {
            componentName = ((AppInfo) dragObject.dragInfo).componentName;

        } else if (dragObject.dragInfo instanceof ShortcutInfo) {
            componentName = ((ShortcutInfo) dragObject.dragInfo).intent.getComponent();

        } else if (dragObject.dragInfo instanceof AppInfoHolder) {
            componentName = ((AppInfoHolder) dragObject.dragInfo).componentName;

        }
        if (componentName != null) {
            launcher.startApplicationDetailsActivity(componentName);
        }
        // Returning false reports the drop as not accepted even when the details screen was
        // opened.
        dragObject.deferDragViewCleanupPostAnimation = false;
        return false;
    }

    @Override
    public final void onDragStart(DragSource source, Object info) {
        if (source instanceof AppsCustomizePagedView) {
            isFromAppsCustomize = true;
        } else {
            isFromAppsCustomize = false;
        }
        if (transitionDrawable != null) {
            transitionDrawable.resetTransition();
        }
        setTextColor(originalTextColor);


        // The parent is null before the view is attached.
        if (getParent() != null)
            ((ViewGroup) getParent()).setVisibility(isFromAppsCustomize ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onDragEnd() {
        super.onDragEnd();
        isFromAppsCustomize = false;
    }

    @Override
    public final void onDragEnter(DragObject dragObject) {
        super.onDragEnter(dragObject);
        if (transitionDrawable != null) {
            transitionDrawable.startTransition(transitionDuration);
        }
        setTextColor(hoverColor);
    }

    @Override
    public final void onDragExit(DragObject dragObject) {
        super.onDragExit(dragObject);
        // Once the drag has completed, the hover look stays; the next onDragStart resets it.
        if (dragObject.dragComplete) return;
        if (transitionDrawable != null) {
            transitionDrawable.resetTransition();
        }
        setTextColor(originalTextColor);
    }

}
