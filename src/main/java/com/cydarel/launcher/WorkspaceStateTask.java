package com.cydarel.launcher;

/**
* 工作区显示状态任务
*/
final class WorkspaceStateTask implements Runnable {
    private final int dropResult;
    final Launcher launcher;

    WorkspaceStateTask(Launcher launcher, int dropResult){
        this.launcher = launcher;
        this.dropResult = dropResult;
    }

    @Override
    public final void run() {
        this.launcher.scheduleSpringLoadedExit(this.dropResult != 0, false);
    }
}
