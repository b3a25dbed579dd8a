/*
 * Deletes a workspace page when the clicked view is inside it. It finds the page's screen id,
 * drops that id from workspaceScreens and screenOrder, removes the view, and saves the new order
 * through the model.
 */
package com.cydarel.launcher;

import android.view.View;

final class RemovePageClickListener implements View.OnClickListener {

    final Workspace workspace;

    RemovePageClickListener(Workspace workspace) {
        super();
        this.workspace = workspace;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view must sit exactly three parents below the page's CellLayout, or this
        // cast fails.
        CellLayout page = (CellLayout)view.getParent().getParent().getParent();
        long screenId = this.workspace.getScreenIdForPageIndex(this.workspace.indexOfChild(page));
        CellLayout screen = (CellLayout)this.workspace.workspaceScreens.get(screenId);
        this.workspace.workspaceScreens.remove(Long.valueOf(screenId));
        this.workspace.screenOrder.remove(Long.valueOf(screenId));
        this.workspace.removeView(screen);
        // Runs after the in-memory lists are updated, so the order it saves matches the pages that
        // remain.
        this.workspace.launcher.getModel().updateScreenOrder(this.workspace.launcher, this.workspace.screenOrder);
    }
}
