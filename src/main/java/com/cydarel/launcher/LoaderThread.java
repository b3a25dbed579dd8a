package com.cydarel.launcher;

/**
* 加载线程
*/
final class LoaderThread extends Thread {
    private final WorkspaceSnapshot model;
    final Launcher launcher;

    LoaderThread(Launcher launcher, String name, WorkspaceSnapshot model){
        super(name);
        this.launcher = launcher;
        this.model = model;
    }

    @Override
    public final void run() {
        Launcher.loadSnapshotInBackground(this.launcher, this.model);
    }
}
