/*
 * Forwards each click on its view to the workspace's onWorkspaceButtonClick.
 */
package com.cydarel.launcher;

import android.view.View;

final class WorkspaceClickListener implements View.OnClickListener {

	final Workspace workspace;

	WorkspaceClickListener(Workspace workspace) {
		super();
		this.workspace = workspace;
	}

	@Override
	public final void onClick(View view) {
		workspace.onWorkspaceButtonClick();
	}
}
