package com.cydarel.launcher;

final class ClickDelayTask implements Runnable {
    final ClickDelayListener clickListener;

    ClickDelayTask(ClickDelayListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public final void run() {
        this.clickListener.launcher.chooseWallpaper();
    }
}
