/*
 * Clears the launcher's waitingForWorkspace flag through the workspace's launcher reference when
 * run.
 */
package com.cydarel.launcher;

final class ClearFlagRunnable implements Runnable {

    final Workspace workspace;

    ClearFlagRunnable(Workspace workspace) {
        super();
        this.workspace = workspace;
    }

    @Override
    public final void run() {
        workspace.launcher.waitingForWorkspace = false;
    }
}
