/*
 * Calls refreshQuickAZBar on the workspace's launcher when run.
 */
package com.cydarel.launcher;

final class QuickAZBarRefreshTask implements Runnable {

	final Workspace workspace;

	QuickAZBarRefreshTask(Workspace workspace) {
		super();
		this.workspace = workspace;
	}

	@Override
	public final void run() {
		workspace.launcher.refreshQuickAZBar();
	}
}
