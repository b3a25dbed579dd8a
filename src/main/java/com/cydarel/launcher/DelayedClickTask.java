package com.cydarel.launcher;

final class DelayedClickTask implements Runnable {
    final DelayedClickListener clickListener;

    DelayedClickTask(DelayedClickListener clickListener){
        this.clickListener = clickListener;
    }
    @Override
    public final void run() {
        this.clickListener.launcher.showWidgetChooser();
    }
}
