/*
 * Runs a reorder on the workspace's current drag target layout. It finds the cell nearest the drag
 * center, asks the layout to move items aside for the dragged view, then draws the drop outline at
 * the resulting cell and span. It reads and writes drag state held on the workspace (dragCenter,
 * targetCell, lastTargetCellX/Y), so it must run while a drag over dragTargetLayout is active.
 */
package com.cydarel.launcher;

import android.view.View;

final class LayoutPlacementCallback implements PlacementCallback {

    final Workspace workspace;
    CellInfo cellInfo;
    View child;
    int cellX;
    int cellY;
    int spanX;
    int spanY;
    float[] dragViewCenter;

    public LayoutPlacementCallback(Workspace workspace, float[] dragViewCenter, int cellX,
            int cellY, int spanX, int spanY, CellInfo cellInfo, View view) {
        super();
        this.workspace = workspace;
        this.dragViewCenter = dragViewCenter;
        this.cellX = cellX;
        this.cellY = cellY;
        this.spanX = spanX;
        this.spanY = spanY;
        child = view;
        this.cellInfo = cellInfo;
    }

    @Override
    public final void onTriggered() {
        // performReorder fills this with the span actually granted, which can differ from the
        // requested spanX by spanY.
        int resultSpan[] = new int[2];
        workspace.targetCell = Workspace.findNearestArea((int) workspace.dragCenter[0], (int) workspace.dragCenter[1], cellX, cellY, workspace.dragTargetLayout, workspace.targetCell);
        // Records the nearest cell before performReorder replaces targetCell.
        workspace.lastTargetCellX = workspace.targetCell[0];
        workspace.lastTargetCellY = workspace.targetCell[1];
        workspace.targetCell = workspace.dragTargetLayout.performReorder((int) workspace.dragCenter[0],
                (int) workspace.dragCenter[1], cellX, cellY, spanX, spanY, child, workspace.targetCell, resultSpan, 0);
        // A negative coordinate means no place was found, so the layout's temporary moves are
        // undone; otherwise the workspace switches to drag mode 3.
        if (workspace.targetCell[0] < 0 || workspace.targetCell[1] < 0)
            workspace.dragTargetLayout.revertTempState();
        else
            workspace.setDragMode(3);
        // The outline is marked as resized when the granted span differs, for example when 2x2 is
        // requested but 2x1 is granted.
        boolean resized = resultSpan[0] != spanX || resultSpan[1] != spanY;
        workspace.dragTargetLayout.visualizeDropLocation(child, workspace.dragOutline, workspace.targetCell[0], workspace.targetCell[1], resultSpan[0], resultSpan[1], resized, cellInfo.getVisualizeOffset(), cellInfo.getDragRegion());
    }
}
