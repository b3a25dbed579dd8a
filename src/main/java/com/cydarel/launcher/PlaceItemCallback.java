/*
 * Shows folder-accept feedback on one cell. It replaces the workspace's dropCellHelper with a new
 * one for the given cell and layout, animates it, and switches the workspace to drag mode 1.
 */
package com.cydarel.launcher;

final class PlaceItemCallback implements PlacementCallback {

    final Workspace workspace;
    CellLayout layout;
    int cellX;
    int cellY;

    public PlaceItemCallback(Workspace workspace, CellLayout layout, int cellX, int cellY) {
        super();
        this.workspace = workspace;
        this.layout = layout;
        this.cellX = cellX;
        this.cellY = cellY;
    }

    @Override
    public final void onTriggered() {
        // The previous helper is cancelled first, so only the newest helper is left on the
        // workspace.
        if (workspace.dropCellHelper != null)
            workspace.dropCellHelper.cancel();
        workspace.dropCellHelper = new DropCellHelper(workspace.launcher, null);
        workspace.dropCellHelper.setCell(cellX, cellY);
        workspace.dropCellHelper.setCellLayout(layout);
        workspace.dropCellHelper.animateToAcceptState();
        layout.showFolderAccept(workspace.dropCellHelper);
        // Drag outlines are cleared so that they are not drawn along with the folder-accept
        // feedback.
        layout.clearDragOutlines();
        workspace.setDragMode(1);
    }
}
