/*
 * Moves the workspace one page back on click by snapping to the page before the current one.
 */
package com.cydarel.launcher;

import android.view.View;

final class PreviousPageClickListener implements View.OnClickListener {

    final Workspace workspace;

    PreviousPageClickListener(Workspace workspace) {
        super();
        this.workspace = workspace;
    }

    @Override
    public final void onClick(View view) {
        int currentPage = workspace.getCurrentPage();
        // On page 0 this passes -1 to snapToPage.
        workspace.snapToPage(currentPage - 1);
    }
}
