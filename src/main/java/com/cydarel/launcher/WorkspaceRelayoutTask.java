/*
 * Finishes a workspace transition that is still flagged inTransition, unless the state is
 * OVERVIEW. The static transition state is reset before finishTransition runs.
 */
package com.cydarel.launcher;

final class WorkspaceRelayoutTask implements Runnable {

    final Workspace workspace;

    WorkspaceRelayoutTask(Workspace workspace) {
        super();
        this.workspace = workspace;
    }

    @Override
    public final void run() {
        if (workspace.inTransition && workspace.state != WorkspaceState.OVERVIEW) {
            Workspace.resetTransitionState();
            workspace.finishTransition();
        }
    }
}
