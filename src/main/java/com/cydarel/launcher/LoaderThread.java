package com.cydarel.launcher;

/**
* 加载线程
*/
final class LoaderThread extends Thread {
    private final WorkspaceSnapshot snapshot;
    final Launcher launcher;

    LoaderThread(Launcher launcher, String name, WorkspaceSnapshot snapshot){
        super(name);
        this.launcher = launcher;
        this.snapshot = snapshot;
    }

    @Override
    public final void run() {
        Launcher.loadSnapshotInBackground(this.launcher, this.snapshot);
    }
}
