package com.cydarel.launcher;

/**
* 工作区显示状态任务
*/
final class WorkspaceStateTask implements Runnable {
    private final int flag;
    final Launcher launcher;

    WorkspaceStateTask(Launcher launcher, int flag){
        this.launcher = launcher;
        this.flag = flag;
    }

    @Override
    public final void run() {
        this.launcher.scheduleSpringLoadedExit(this.flag != 0, false);
    }
}
