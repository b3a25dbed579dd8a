package com.cydarel.launcher;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Runs the drags of items: the drag view follows the finger in the drag layer, the drop targets
 * under it are told as it enters, moves over and leaves them, and the release drops the item on
 * the target that takes it.
 */
public class DragController {
    /** The item moves from its source. */
    public static final int DRAG_ACTION_MOVE = 0;
    /** The source keeps the item; the drop makes a new one. */
    public static final int DRAG_ACTION_COPY = 1;

    final Launcher launcher;
    private final ArrayList<DropTarget> dropTargets = new ArrayList<DropTarget>();
    private final ArrayList<LauncherItemListener> listeners = new ArrayList<LauncherItemListener>();
    private ButtonDropTarget primaryDropTarget;
    private DragObject dragObject;
    private DropTarget lastDropTarget;
    int dragAction;
    private final Rect hitRect = new Rect();

    DragController(Launcher launcher) {
        this.launcher = launcher;
    }

    public void addDropTarget(DropTarget target) {
        dropTargets.add(target);
    }

    public void removeDropTarget(DropTarget target) {
        dropTargets.remove(target);
    }

    public void addDragListener(LauncherItemListener listener) {
        listeners.add(listener);
    }

    /** The target that a fling of the item reaches: the delete target. */
    public void setPrimaryDropTarget(ButtonDropTarget target) {
        primaryDropTarget = target;
    }

    public boolean isDragging() {
        return dragObject != null;
    }

    DragObject getDragObject() {
        return dragObject;
    }

    /**
     * Starts dragging the item that view v shows: bitmap is its image, which shows where v is, held at
     * the offset from its top left.
     */
    public void startDrag(View v, Bitmap bitmap, DragSource source, Object dragInfo, int action, Point offset, float scale) {
        int[] location = new int[2];
        DragLayer dragLayer = launcher.getDragLayer();
        float layerScale = dragLayer.getLocationInDragLayer(v, location);
        int registrationX = offset != null ? offset.x : bitmap.getWidth() / 2;
        int registrationY = offset != null ? offset.y : bitmap.getHeight() / 2;
        dragObject = new DragObject();
        dragObject.dragInfo = dragInfo;
        dragObject.dragSource = source;
        dragObject.xOffset = registrationX;
        dragObject.yOffset = registrationY;
        dragObject.x = location[0] + (int) (registrationX * layerScale);
        dragObject.y = location[1] + (int) (registrationY * layerScale);
        dragObject.dragView = new CellInfo(launcher, bitmap, registrationX, registrationY);
        dragObject.dragView.setScaleX(scale);
        dragObject.dragView.setScaleY(scale);
        dragAction = action;
        dragLayer.addView(dragObject.dragView, new DragLayer.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
        dragObject.dragView.move(dragObject.x, dragObject.y);
        for (LauncherItemListener listener : new ArrayList<LauncherItemListener>(listeners)) {
            listener.onDragStart(source, dragInfo);
        }
    }

    /** The drag layer's touches while a drag runs. */
    boolean onTouchEvent(MotionEvent event) {
        if (dragObject == null) {
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                handleMove(x, y);
                break;
            case MotionEvent.ACTION_UP:
                handleMove(x, y);
                drop(x, y);
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
        }
        return true;
    }

    private void handleMove(int x, int y) {
        dragObject.x = x;
        dragObject.y = y;
        dragObject.dragView.move(x, y);
        DropTarget target = findDropTarget(x, y);
        if (target != lastDropTarget) {
            if (lastDropTarget != null) {
                dragObject.isInside = false;
                lastDropTarget.onDragExit(dragObject);
            }
            if (target != null) {
                dragObject.isInside = true;
                target.onDragEnter(dragObject);
            }
            lastDropTarget = target;
        }
        if (target != null) {
            target.onDragOver(dragObject);
        }
    }

    /** The topmost enabled target under the point; the last added wins. */
    private DropTarget findDropTarget(int x, int y) {
        for (int i = dropTargets.size() - 1; i >= 0; i--) {
            DropTarget target = dropTargets.get(i);
            if (!target.isDropEnabled()) {
                continue;
            }
            target.getHitRectRelativeToDragLayer(hitRect);
            if (hitRect.contains(x, y)) {
                return target;
            }
        }
        return null;
    }

    private void drop(int x, int y) {
        DragObject d = dragObject;
        DropTarget target = findDropTarget(x, y);
        d.dragComplete = true;
        boolean accepted = false;
        if (target != null) {
            d.isInside = false;
            target.onDragExit(d);
            if (target.acceptDrop(d)) {
                target.onDrop(d);
                accepted = true;
            }
        }
        d.dragSource.onDropCompleted((View) target, d, accepted, target == launcher.getWorkspace());
        endDrag();
    }

    /** The drag ends without a drop: the item stays where it was. */
    public void cancelDrag() {
        if (dragObject == null) {
            return;
        }
        dragObject.cancelled = true;
        dragObject.dragComplete = true;
        if (lastDropTarget != null) {
            dragObject.isInside = false;
            lastDropTarget.onDragExit(dragObject);
        }
        dragObject.dragSource.onDropCompleted(null, dragObject, false, false);
        endDrag();
    }

    private void endDrag() {
        DragObject d = dragObject;
        dragObject = null;
        lastDropTarget = null;
        if (!d.deferDragViewCleanupPostAnimation) {
            launcher.getDragLayer().removeView(d.dragView);
        }
        for (LauncherItemListener listener : new ArrayList<LauncherItemListener>(listeners)) {
            listener.onDragEnd();
        }
    }
}
