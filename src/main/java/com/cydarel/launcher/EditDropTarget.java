/*
 * Drop target button that appears only for drags starting in AppsCustomizePagedView. On drag start
 * it shows or hides its parent and resets its look; on enter it cross-fades its transition
 * drawable and switches to the hover text color; on exit it resets again. An app or shortcut
 * dropped on it is passed to the apps-customize item click handler, but the target itself never
 * accepts the drop.
 */
package com.cydarel.launcher;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Drop target shown while dragging from the apps customize view.
 */
public class EditDropTarget extends ButtonDropTarget {
    private TransitionDrawable transitionDrawable;
    private ColorStateList textColors;

    public EditDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated text colors are kept so the hover tint can be undone on drag start and on
        // exit.
        textColors = getTextColors();
        hoverColor = getResources().getColor(R.color.delete_target_hover_tint);
        transitionDrawable = (TransitionDrawable) getDrawableForTransition();
        if (transitionDrawable != null) {
            transitionDrawable.setCrossFadeEnabled(true);
        }
        // In landscape on screens that are not large, the label is cleared, leaving only the
        // drawable.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !LauncherAppState.getInstance().isLargeScreen()) {
            setText("");
        }
    }

    @Override
    public final boolean acceptDrop(DragObject dragObject) {
        if(dragObject.dragInfo instanceof AppInfo || dragObject.dragInfo instanceof ShortcutInfo) {
            ItemClickListener.forState(null, LauncherState.APPS_CUSTOMIZE).handleItem((ItemInfo) dragObject.dragInfo);
        }

        // The drag is marked unhandled and false is returned, so the drop is refused even after
        // the item went to the click handler.
        dragObject.isHandled = false;
        return false;
    }

    @Override
    public final void onDragStart(DragSource source, Object info) {
        // The parent bar is visible only for drags from AppsCustomizePagedView and gone for all
        // others.
        isFromAppsCustomize = source instanceof AppsCustomizePagedView;
        if (transitionDrawable != null)
            transitionDrawable.resetTransition();
        setTextColor(textColors);
        if(getParent() != null) {
            ((ViewGroup) getParent()).setVisibility(isFromAppsCustomize ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onDragEnd() {
        super.onDragEnd();
        isFromAppsCustomize = false;
    }

    @Override
    public final void onDragEnter(DragObject dragObject) {
        super.onDragEnter(dragObject);
        if (transitionDrawable != null)
            transitionDrawable.startTransition(transitionDuration);
        setTextColor(hoverColor);
    }

    @Override
    public final void onDragExit(DragObject dragObject) {
        super.onDragExit(dragObject);
        // The hover look is reset only when the drag has actually left; while isInside is true it
        // stays.
        if (!dragObject.isInside) {
            if (transitionDrawable != null) {
                transitionDrawable.resetTransition();
            }
            setTextColor(textColors);
        }
    }

}
