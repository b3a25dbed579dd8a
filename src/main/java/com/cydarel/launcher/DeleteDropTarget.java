/*
 * A drop target whose label and colour follow the drag. A drag from the app drawer reads as
 * uninstall, and any other drag reads as remove. The text colour changes to the hover tint while
 * the item is over the target. A drop picks its action by the type of the dragged item.
 */
package com.cydarel.launcher;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Remove: an item dragged from the desktop leaves it; an app dragged from the drawer is offered
 * for uninstalling.
 */
public class DeleteDropTarget extends ButtonDropTarget {
    /**
     * The inflated text colour, restored when a drag starts or leaves; hoverColor is applied on
     * enter.
     */
    private int textColor;

    public DeleteDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeleteDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        textColor = getCurrentTextColor();
        hoverColor = getResources().getColor(R.color.delete_target_hover_tint);
    }

    /**
     * Type checks on the drag's payload, used to choose what a drop does.
     */
    static boolean isShortcut(DragObject d) {
        return d.dragInfo instanceof ShortcutInfo;
    }

    static boolean isFolder(DragObject d) {
        return d.dragInfo instanceof FolderInfo;
    }

    static boolean isWidget(DragObject d) {
        return d.dragInfo instanceof LauncherAppWidgetInfo;
    }

    @Override
    public void onDragStart(DragSource source, Object info) {
        // Kept in a field, so the label choice rests on where this drag came from.
        isFromAppsCustomize = source instanceof AppsCustomizePagedView;
        setText(isFromAppsCustomize ? R.string.delete_target_uninstall_label : R.string.delete_target_label);
        setTextColor(textColor);
    }

    @Override
    public void onDragEnter(DragObject dragObject) {
        super.onDragEnter(dragObject);
        setTextColor(hoverColor);
    }

    @Override
    public void onDragExit(DragObject dragObject) {
        super.onDragExit(dragObject);
        setTextColor(textColor);
    }

    @Override
    public boolean acceptDrop(DragObject dragObject) {
        // Any ItemInfo is taken, so apps, folders, shortcuts and widgets can all be dropped here.
        return dragObject.dragInfo instanceof ItemInfo;
    }

    @Override
    public void onDrop(DragObject d) {
        // Apps are not deleted but go to the uninstall prompt by their package name; folders are
        // removed through their own database call, and every other item through
        // deleteItemFromDatabase.
        if (d.dragInfo instanceof AppInfo) {
            launcher.confirmUninstall(((AppInfo) d.dragInfo).componentName.getPackageName());
        } else if (isFolder(d)) {
            LauncherModel.deleteFolderFromDatabase(launcher, (FolderInfo) d.dragInfo);
        } else {
            LauncherModel.deleteItemFromDatabase(launcher, (ItemInfo) d.dragInfo);
        }
    }
}
